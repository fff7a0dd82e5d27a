/*
 * Stateless configurator applied to the WebView that shows the stream page.
 */
package com.melvitix.fusing.module.guide.roadConditions

import android.webkit.WebView

// 顯示串流影像網頁
internal object StreamDialogWebViewSettings : (WebView) -> Unit {
    override fun invoke(it: WebView) {
        // Together with the next line, this fits the page's layout width to the view, zoomed out
        // so the whole page shows.
        it.settings.loadWithOverviewMode = true
        it.settings.useWideViewPort = true
    }
}
