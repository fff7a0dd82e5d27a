/*
 * Starts WebContent for the business district theme with a localized title and a url built from
 * index.lang. As in the other theme actions, the same extra keys are used, so one WebContent
 * screen serves them all.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.other.webView.WebContent

class FunnyThemeBusiness(private val context: Context, private val index: Index) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, WebContent::class.java)
        intent.putExtra(
            "title",
            context.getString(com.melvitix.fusing.R.string.funny_theme_title_06)
        )
        intent.putExtra(
            "url",
            "https://tourism.example/" + index.lang + "/static-app-page/business-district/Intelligent-City"
        )
        context.startActivity(intent)
    }
}
