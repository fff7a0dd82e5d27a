/*
 * Opens the banner's link in a browser when the action is invoked, and does nothing if the banner
 * has an empty url.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import com.melvitix.fusing.module.home.index.model.BannerModel
import com.melvitix.fusing.util.openBrowser

class BannerItemClick(private val model: BannerModel, private val context: Context) : () -> Unit {
    override fun invoke() {
        if (model.url.isNotEmpty()) {
            openBrowser(context, model.url)
        }
    }
}
