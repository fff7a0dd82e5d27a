/*
 * Configures a WebView for live stream playback: it enables JavaScript, lets media start without a
 * user gesture, and sends a desktop Linux Chrome user agent.
 */
package com.melvitix.fusing.module.tourist.liveStream

import android.webkit.WebView

internal object LiveStreamWebViewSettings :
    (WebView) -> Unit {
    override fun invoke(it: WebView) {
        it.settings.javaScriptEnabled = true
        it.settings.mediaPlaybackRequiresUserGesture = false//允许无需用户手势自动播放
        it.settings.userAgentString =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 " +
                    "(KHTML, like Gecko) Chrome/64.0.3282.137 Safari/537.36"
    }
}
