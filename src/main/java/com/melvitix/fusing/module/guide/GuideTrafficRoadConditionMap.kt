/*
 * Starts the road condition map activity whenever invoked, as a no-argument function object
 * holding only the caller's context.
 */
package com.melvitix.fusing.module.guide

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.guide.roadConditions.RoadConditionMap

internal class GuideTrafficRoadConditionMap(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, RoadConditionMap::class.java))
    }
}
