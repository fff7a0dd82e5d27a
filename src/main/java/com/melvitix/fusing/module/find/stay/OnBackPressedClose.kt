/*
 * Back action that forwards to the stay content's back-pressed dispatcher instead of closing
 * anything itself.
 */
package com.melvitix.fusing.module.find.stay

/** 返回：交给页面的返回键分发器处理。 */
class OnBackPressedClose(
    private val stayContent: StayContent
) : () -> Unit {
    override fun invoke() {
        stayContent.onBackPressedDispatcher.onBackPressed()
    }
}
