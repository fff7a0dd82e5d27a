/*
 * Opens WebContent on the Daxi theme page, with a localized title and a url that is built from the
 * current language.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.other.webView.WebContent

class FunnyThemeDaxi(private val context: Context, private val index: Index) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, WebContent::class.java)
        intent.putExtra(
            "title",
            context.getString(com.melvitix.fusing.R.string.funny_theme_title_03)
        )
        // Only the exact value zh-tw picks the presidential-township page; every other value,
        // including different casing, gets the daxi-old-town page.
        intent.putExtra(
            "url",
            if (index.lang == "zh-tw")
                "https://tourism.example/" + index.lang + "/static-app-page/daxi-a-presidential-township/Intelligent-City"
            else
                "https://tourism.example/" + index.lang + "/static-app-page/daxi-old-town/Intelligent-City"
        )
        context.startActivity(intent)
    }
}
