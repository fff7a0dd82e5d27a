/*
 * Forwards a back tap to the back-pressed dispatcher, which lets registered callbacks handle it.
 */
package com.melvitix.fusing.module.find.scenic

internal class BackPressHandler(
    private val scenicContent: ScenicContent
) : () -> Unit {

    override fun invoke() {
        scenicContent.onBackPressedDispatcher.onBackPressed()
    }
}
