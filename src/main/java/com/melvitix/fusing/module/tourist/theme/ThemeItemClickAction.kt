/*
 * When invoked, reports the item title to the tracker, then opens WebContent through the theme,
 * passing the title and url as extras under the keys "title" and "url".
 */
package com.melvitix.fusing.module.tourist.theme

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.other.webView.WebContent
import com.melvitix.fusing.util.sendTracker

private class ThemeItemClickAction(
    val title: String,
    val context: Context,
    val url: String,
    val theme: PlayTheme
) : () -> Unit {
    override fun invoke() {
        sendTracker("主題玩法", title)
        Intent(context, WebContent::class.java).apply {

            putExtra("title", title)
            putExtra("url", url)

            theme.startActivity(this)
        }
    }
}
