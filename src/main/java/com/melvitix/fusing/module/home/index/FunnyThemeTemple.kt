/*
 * Starts WebContent for the temple blessing tour, attaching a localized title and a page url that
 * has index.lang as its first path segment. Because the language is read at the moment of
 * invoking, the link follows a later change of language.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.other.webView.WebContent

class FunnyThemeTemple(private val context: Context, private val index: Index) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, WebContent::class.java)
        intent.putExtra(
            "title",
            context.getString(com.melvitix.fusing.R.string.funny_theme_title_05)
        )
        intent.putExtra(
            "url",
            "https://tourism.example/" + index.lang + "/static-app-page/temple-blessing-tour/Intelligent-City"
        )
        context.startActivity(intent)
    }
}
