/*
 * Delegates to openBrowser with the model's officialSite value.
 */
package com.melvitix.fusing.module.find.shop

import android.content.Context

import com.melvitix.fusing.util.openBrowser

/**
 * 跳转官网
 */
private class ShopContentWebsite(
    private val content: Context,
    private val shopContent: ShopContent,
) : () -> Unit {
    /**
     * Reads shopContent.model on every call, so the site of the current model is used.
     */
    override fun invoke() = openBrowser(content, shopContent.model.officialSite)
}
