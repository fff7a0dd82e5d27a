/*
 * Click handler that opens the model's official site through openBrowser, reading the address at
 * click time.
 */
package com.melvitix.fusing.module.find.scenic

import android.content.Context
import com.melvitix.fusing.util.openBrowser

internal class WebsiteOpener(
    private val context: Context,
        private val scenicContent: ScenicContent
) : () -> Unit {

    override fun invoke() {
        openBrowser(context, scenicContent.model.officialSite)
    }
}
