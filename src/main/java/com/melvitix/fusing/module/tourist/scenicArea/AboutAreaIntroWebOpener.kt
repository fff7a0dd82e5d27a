/*
 * Click handler that opens the WebContent screen to show an intro's description as HTML. The
 * Intent is built from the given context but started through the ScenicAreaContent instance.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.other.webView.WebContent
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel

internal class AboutAreaIntroWebOpener(
    private val context: Context,
    private val intro: TouristModel.Intro,
    private val content: ScenicAreaContent,
) : () -> Unit {

    override fun invoke() {
        openWeb()
    }

    private fun openWeb() {
        val intent = Intent(context, WebContent::class.java)
        // The description is the only data passed, under the key "htmlData", so the receiving
        // screen has to read it by this exact key.
        intent.putExtra("htmlData", intro.description)
        content.startActivity(intent)
    }
}
