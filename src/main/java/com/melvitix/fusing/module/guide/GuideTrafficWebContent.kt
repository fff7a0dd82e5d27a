/*
 * Opens the in-app web screen on the Taoyuan tourist shuttle page, titled with the localized trip
 * string, with its URL joined from the global domain, the guide's language and a fixed path, in
 * that order, with no separator added between them.
 */
package com.melvitix.fusing.module.guide

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.webView.WebContent

internal class GuideTrafficWebContent(private val context: Context, private val guide: Guide) :
    () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, WebContent::class.java).apply {
            putExtra("title", context.getString(R.string.taiwan_trip))
            putExtra(
                "url",
                "${Global.Variable.domain}${guide.lang}/static-app-page/taiwantouristshuttle/Intelligent-Taoyuan"
            )
        })
    }
}
