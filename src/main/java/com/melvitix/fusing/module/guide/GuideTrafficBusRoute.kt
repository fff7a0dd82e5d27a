/*
 * Launches the bus route activity when invoked; the context it is given is its only state.
 */
package com.melvitix.fusing.module.guide

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.guide.bus.BusRoute

internal class GuideTrafficBusRoute(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, BusRoute::class.java))
    }
}
