/*
 * Click handler that opens the link model's url through openBrowser with the given Context.
 */
package com.melvitix.fusing.module.find.event

import android.content.Context

import com.melvitix.fusing.model.LinkModel
import com.melvitix.fusing.util.openBrowser

/**
 * 網頁開啟動作[LinkAreaOpenAction]
 * @property context Context
 * @property linkModel LinkModel
 * @constructor
 */
class LinkAreaOpenAction(
    private val context: Context,
    private val linkModel: LinkModel,
) : () -> Unit {
    override fun invoke() {
        // The url is read from linkModel at click time.
        openBrowser(context, linkModel.url)
    }
}
