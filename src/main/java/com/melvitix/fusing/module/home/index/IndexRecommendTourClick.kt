/*
 * A no-argument click handler that starts the TourList activity from the given context, passing no
 * extras.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.find.tour.locale.TourList

/**
 * 主頁 --> 推薦行程，開啟行程列表
 */
class IndexRecommendTourClick(
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        context.startActivity(Intent(context, TourList::class.java))
    }

}
