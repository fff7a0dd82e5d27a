/*
 * Starts WebContent with the Shihmen reservoir theme, sending the localized title and a url whose
 * language segment comes from index.lang. The two extras are read under the keys title and url, so
 * the receiving screen must use these exact names.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.other.webView.WebContent

class FunnyThemeShihmen(private val context: Context, private val index: Index) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, WebContent::class.java)
        intent.putExtra(
            "title",
            context.getString(com.melvitix.fusing.R.string.funny_theme_title_04)
        )
        intent.putExtra(
            "url",
            "https://tourism.example/" + index.lang + "/static-app-page/shihmen-reservoir-tour/Intelligent-City"
        )
        context.startActivity(intent)
    }
}
