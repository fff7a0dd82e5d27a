/*
 * Toolbar back-click handler that forwards each click to the supplied onBackPressed callback.
 */
package com.melvitix.fusing.module.find.shop

internal class InitToolBarBackClick(
    /**
     * 點擊返回事件。
     */
    private val onBackPressed: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onBackPressed()
    }
}
