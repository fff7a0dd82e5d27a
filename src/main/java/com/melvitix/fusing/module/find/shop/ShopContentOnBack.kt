/*
 * Triggers the back-press dispatcher owned by shopContent on each call.
 */
package com.melvitix.fusing.module.find.shop

/**
 * 返回
 */
private class ShopContentOnBack(
    private val shopContent: ShopContent,
) : () -> Unit {
    override fun invoke() = shopContent.onBackPressedDispatcher.onBackPressed()
}
