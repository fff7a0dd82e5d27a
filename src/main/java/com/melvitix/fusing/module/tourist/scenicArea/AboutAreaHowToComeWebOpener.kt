/*
 * Click handler that starts WebContent with the intro's description as HTML. The context only
 * builds the Intent; ScenicAreaContent launches it.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.other.webView.WebContent
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel

internal class AboutAreaHowToComeWebOpener(
    private val context: Context,
    private val intro: TouristModel.Intro,
    private val content: ScenicAreaContent,
) : () -> Unit {

    override fun invoke() {
        openWeb()
    }

    private fun openWeb() {
        val intent = Intent(context, WebContent::class.java)
        // The key "htmlData" carries the description text, and it is the only extra attached.
        intent.putExtra("htmlData", intro.description)
        content.startActivity(intent)
    }
}
