/*
 * Launches the UBike activity each time it is invoked, needing nothing beyond the stored context.
 */
package com.melvitix.fusing.module.guide

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.guide.ubike.UBike

internal class GuideTrafficUbike(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, UBike::class.java))
    }
}
