/*
 * Starts the Crowd activity from the given context each time it is invoked, with no extras.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.other.crowd.Crowd

class OpenCrowdPage(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, Crowd::class.java))
    }
}
