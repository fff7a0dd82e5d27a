/*
 * A click action that opens the given URL in a browser using the supplied context.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import android.content.Context
import com.melvitix.fusing.util.openBrowser

internal class AudioTemplateOpenLink(
    private val context: Context,
    private val url: String,
) : () -> Unit {
    override fun invoke() {
        openBrowser(context, url)
    }
}
