/*
 * Opens the parking activity whenever this no-argument function is called, starting it from the
 * stored context.
 */
package com.melvitix.fusing.module.guide

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.guide.parking.Parking

internal class GuideTrafficParking(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, Parking::class.java))
    }
}
