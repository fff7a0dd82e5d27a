/*
 * Click handler that opens the official site address from the stay content's model in a browser,
 * reading the address at click time.
 */
package com.melvitix.fusing.module.find.stay

import android.content.Context
import com.melvitix.fusing.util.openBrowser

/** 官网：在浏览器中打开官网。 */
class WebsiteOpener(
    private val context: Context,
    private val stayContent: StayContent
) : () -> Unit {
    override fun invoke() {
        openBrowser(context, stayContent.model.officialSite)
    }
}
