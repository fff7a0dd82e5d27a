/*
 * A no-argument click handler that records a tracking event, then opens the WebContent activity
 * with a title and a URL that depends on the index's language.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.webView.WebContent
import com.melvitix.fusing.util.sendTracker

class IndexMenuViewEmergencyClick(
    private val context: Context,
    private val index: Index
) : () -> Unit {
    override fun invoke() {
        sendTracker("緊急服務電話", "列表")
        Intent(context, WebContent::class.java).run {
            putExtra("nav_title", context.getString(R.string.index_menu_emergency))
            // No separator is added between the domain and index.lang.
            putExtra("url", Global.Variable.domain + index.lang + "/static-app-page/sos/Intelligent-Taoyuan")
            context.startActivity(this)
        }
    }
}
