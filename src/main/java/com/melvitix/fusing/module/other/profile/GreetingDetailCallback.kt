/*
 * Receives a loaded tourist point detail and opens TriggerPage with it attached as the
 * Serializable "detailModel" extra. The activity is started directly on the given Context, and no
 * result comes back.
 */
package com.melvitix.fusing.module.other.profile

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.trigger.TriggerPage

import java.io.Serializable

class GreetingDetailCallback(
    private val context: Context
) : (TouristModel.PointDetail) -> Unit {
    override fun invoke(it: TouristModel.PointDetail) {
        val i = Intent(context, TriggerPage::class.java)
        i.putExtra("detailModel", it as Serializable)
        context.startActivity(i)
    }
}
