/*
 * Toolbar click handler that calls finish on the held ShopContent each time it runs.
 */
package com.melvitix.fusing.module.find.shop

internal class InitToolBarFinishClick(
    /**
     * 應用程式內容。
     */
    private val content: ShopContent,
) : () -> Unit {
    override fun invoke() {
        content.finish()
    }
}
