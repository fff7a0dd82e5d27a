/*
 * Click handler that passes its captured URL and context to openBrowser each time it is invoked.
 */
package com.melvitix.fusing.module.tourist.district

import android.content.Context
import com.melvitix.fusing.util.openBrowser

internal class DistrictRelatedLinkClick(
    private val context: Context,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        openBrowser(context, url)
    }
}
