/*
 * Opens TriggerPage for the point detail that is passed in, putting it into the intent as a
 * serializable extra under the key detailModel.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.trigger.TriggerPage

import java.io.Serializable

class OpenTriggerPage(private val context: Context) : (TouristModel.PointDetail) -> Unit {
    override fun invoke(detailModel: TouristModel.PointDetail) {
        val intent = Intent(context, TriggerPage::class.java)
        // The cast picks the Serializable putExtra overload; it throws at run time if the object
        // is not Serializable.
        intent.putExtra("detailModel", detailModel as Serializable)
        context.startActivity(intent)
    }
}
