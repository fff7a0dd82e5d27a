/*
 * Opens the in-app WebContent screen on the indigenous-homelands theme page, passing a localized
 * title and a url as extras. The url puts index.lang in as a path segment, so the language the
 * page uses follows the current setting.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.other.webView.WebContent

class FunnyThemeIndigenous(private val context: Context, private val index: Index) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, WebContent::class.java)
        intent.putExtra(
            "title",
            context.getString(com.melvitix.fusing.R.string.funny_theme_title_01)
        )
        intent.putExtra(
            "url",
            "https://tourism.example/" + index.lang + "/static-app-page/indigenous-homelands/Intelligent-City"
        )
        context.startActivity(intent)
    }
}
