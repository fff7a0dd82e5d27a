/*
 * Click handler that sends an intro's description to the WebContent screen for HTML display,
 * building the Intent from the context and starting it through ScenicAreaContent.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.other.webView.WebContent
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel

internal class AboutAreaHowToPlayWebOpener(
    private val context: Context,
    private val intro: TouristModel.Intro,
    private val content: ScenicAreaContent,
) : () -> Unit {

    override fun invoke() {
        openWeb()
    }

    private fun openWeb() {
        val intent = Intent(context, WebContent::class.java)
        // Only this one extra is set, under the key "htmlData", which the receiving screen must
        // read by name.
        intent.putExtra("htmlData", intro.description)
        content.startActivity(intent)
    }
}
