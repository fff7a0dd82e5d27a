/*
 * Filters map motion events. On a touch down it calls onMapTouch(false) and returns false; every
 * other action returns true.
 */
package com.melvitix.fusing.module.find.tour

import android.view.MotionEvent

class MapTouchFilter(
    private val onMapTouch: (Boolean) -> Unit,
) : (MotionEvent) -> Boolean {
    // A touch down reports the map as touched and is not consumed
    override fun invoke(it: MotionEvent): Boolean =
        (it.action != MotionEvent.ACTION_DOWN)
            .also { if (!it) onMapTouch(false) }
}
