/*
 * A no-argument click handler that opens the TrafficCondition activity from the given context,
 * with no extras or flags on the Intent.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.guide.trafficCondition.TrafficCondition

/**
 * 主頁 --> 你的身旁 --> 交通路況
 */
class IndexRoadConditionsTrafficClick(
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        context.startActivity(Intent(context, TrafficCondition::class.java))
    }
}
