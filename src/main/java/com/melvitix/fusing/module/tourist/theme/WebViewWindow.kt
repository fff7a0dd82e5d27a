/*
 * Shows the theme page whose address PlayTheme passes under parameterUrl: a WebView filling the
 * screen below the status bar.
 */
package com.melvitix.fusing.module.tourist.theme

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.melvitix.fusing.module.base.BaseActivity

class WebViewWindow : BaseActivity() {
    companion object {
        const val parameterUrl = "url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(parameterUrl) ?: ""
        setContent {
            InitStatusBar()
            WebView(rememberWebViewState(url), Modifier.fillMaxSize().statusBarsPadding(), onCreated = { it.settings.javaScriptEnabled = true })
        }
    }
}
