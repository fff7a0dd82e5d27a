/*
 * Starts the high-speed rail screen when invoked, as a no-argument action holding only the
 * launching context.
 */
package com.melvitix.fusing.module.guide

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.guide.highrail.HighRail

internal class GuideTrafficHighRail(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, HighRail::class.java))
    }
}
