/*
 * Opens the detail page for a pushed point. It reads content_id from the intent, using 0 when the
 * extra is absent, and fetches that point's detail in the app language.
 */
package com.melvitix.fusing.service

import android.app.IntentService
import android.content.Intent
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.scenicArea.repo.TouristPointRepository
import com.melvitix.fusing.module.tourist.trigger.TriggerPage
import java.io.Serializable

class FCMActionService : IntentService("FCMActionService") {
    override fun onHandleIntent(intent: Intent?) {
        TouristPointRepository().getPointDetail(baseContext.getString(R.string.language), intent?.getIntExtra("content_id", 0)?: 0){
            startActivity(Intent(this, TriggerPage::class.java).apply {
                putExtra("detailModel", it as Serializable)
                // This flag is needed because the activity is started from a service context
                // rather than from an activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }
}
