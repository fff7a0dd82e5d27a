/*
 * Touch filter for the map: a down event reports onMapTouch(false) and returns false, and every
 * other action returns true.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.view.MotionEvent

internal class RelationMapTouchFilter(private val onMapTouch: (Boolean) -> Unit) : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            onMapTouch(false)
        } else {
            return true
        }
        return false
    }
}
