/*
 * Starts the MRT screen when called as a no-argument action, using only the supplied context.
 */
package com.melvitix.fusing.module.guide

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.guide.mrt.MRT

internal class GuideTrafficMrt(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, MRT::class.java))
    }
}
