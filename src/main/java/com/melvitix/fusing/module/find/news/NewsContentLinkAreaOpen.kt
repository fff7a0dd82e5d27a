/*
 * A click handler that opens the link model's URL in a browser.
 */
package com.melvitix.fusing.module.find.news

import android.content.Context
import com.melvitix.fusing.model.LinkModel
import com.melvitix.fusing.util.openBrowser

internal class NewsContentLinkAreaOpen(
    private val context: Context,
    private val linkModel: LinkModel,
) : () -> Unit {
    override fun invoke() {
        // The URL is read when clicked, not when the handler is created.
        openBrowser(context, linkModel.url)
    }
}
