/*
 * Shows a web page inside the app: a toolbar with a back icon and the title from the "title" (or
 * "nav_title") extra, above a WebView that loads the "url" extra, or the HTML of the "htmlData"
 * extra when one is given.
 */
package com.melvitix.fusing.module.other.webView

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BaseActivity

class WebContent : BaseActivity() {

    /**
     * Reads all three extras once, before composing; they are plain locals captured by setContent,
     * so the screen never re-reads the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "title" extra wins over "nav_title"; with neither present the toolbar shows an empty
        // title instead of failing.
        val title = intent.getStringExtra("title") ?: intent.getStringExtra("nav_title") ?: ""
        // Null only when the extra is absent; any present value switches the page to HTML mode and
        // "url" is then ignored.
        val html = intent.getStringExtra("htmlData")
        // A missing url becomes empty; it is used only when no HTML was given.
        val url = intent.getStringExtra("url") ?: ""
        setContent {
            InitStatusBar()
            Column(Modifier.fillMaxSize().background(Color.White)) {
                InitToolBar(title)
                // Both state builders are remembered, so recomposition does not reload the page;
                // the HTML-or-url choice cannot change because html is a fixed local.
                val state = if (html != null) rememberWebViewStateWithHTMLData(html) else rememberWebViewState(url)
                // JavaScript is switched on in onCreated, as soon as the WebView exists, whichever
                // source was chosen.
                WebView(state, Modifier.fillMaxSize(), onCreated = { it.settings.javaScriptEnabled = true })
            }
        }
    }

    @Composable
    private fun InitToolBar(title: String) {
        // statusBarsPadding comes before height, so the bar is the status-bar inset plus 56dp tall
        // and its contents sit below the status bar.
        Box(Modifier.fillMaxWidth().statusBarsPadding().height(56.dp)) {
            Image(
                painter = painterResource(R.drawable.icon_back),
                contentDescription = "返回",
                modifier = Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart).clickable { finish() }
            )
            // Held to 60% of the width and centred, a long title ends in an ellipsis on one line
            // instead of running under the back icon at the left.
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center).fillMaxWidth(0.6f),
                color = Color(42, 42, 42),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
