/*
 * Renders a district screen with Jetpack Compose: a pull-to-refresh, scrolling column that holds a
 * grid, plus composables that show the model's title, a list of guide entries with icons, and an
 * HTML description in a WebView. All of them read the shared lateinit model, so it must be
 * assigned before any of them is composed. Image paths in the description are rewritten against
 * the global domain, and links tapped inside the web view open in an external browser instead of
 * loading in place.
 */
package com.melvitix.fusing.module.tourist.district

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.util.openBrowser
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData

import dagger.hilt.android.AndroidEntryPoint

/**
 * Marks this Android component for Hilt dependency injection, which requires extending the
 * matching Hilt base class.
 */
@AndroidEntryPoint
class DistrictContent : Hilt_DistrictContent() {

    private val doNothing = {}

    /**
     * Read by every composable below with no initialization check, so composing before assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var model: DistrictModel
    private var rpcNumber = 0
    private var lastUpdateTime = 0L
    private var isDataInit = false

    @Composable
    private fun DistrictView() {

        // The indicator is shown as refreshing whenever rpcNumber is nonzero at composition, for
        // example 2 shows it and 0 hides it.
        SwipeRefresh(
            state = rememberSwipeRefreshState(rpcNumber != 0),
            onRefresh = {
            }
        ) {

            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
            ) {
                Grid()

            }
        }
    }

    @Composable
    private fun SubTitle() {
        Text(
            text = model.title,
            modifier = Modifier
                .padding(all = 15.dp)
                .fillMaxWidth(),
            color = Color(68, 68, 68),
            fontSize = 17.sp,
            textAlign = TextAlign.Center
        )
    }

    @Composable
    private fun TourGuide() {
        // A null raid drops the whole guide section, while an empty list still draws the heading
        // with no rows under it.
        if (model.raid == null) return

        Column(
            modifier = Modifier.padding(15.dp)
        ) {
            Text(
                text = stringResource(R.string.profile_guide),
                color = Color(68, 68, 68),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The early return above guarantees raid is non-null here, provided it is not changed
            // during this composition.
            model.raid!!.forEach {
                Row(modifier = Modifier.padding(vertical = 3.dp)) {
                    Image(
                        painter = painterResource(R.drawable.icon_tour_guide),
                        contentDescription = "旅遊攻略圖示",
                        modifier = Modifier
                            .padding(3.dp)
                            .size(17.dp)
                    )
                    Text(
                        text = it,
                        color = Color(51, 51, 51),
                        fontSize = 17.sp
                    )
                }
            }
        }
    }

    @Composable
    private fun Description() {

        // Both null and an empty string skip the section, so no empty WebView is laid out.
        if (model.description.isNullOrEmpty()) return

        Column(modifier = Modifier.padding(15.dp)) {
            // Relative image paths in the HTML are resolved against the app's domain
            val url = model.description!!.replace(
                "src=\"/Image",
                "src=\"${Global.Variable.domain}/Image"
            )
            // The state holds the rewritten HTML as data to load, not a URL, despite the
            // variable's name.
            val state = rememberWebViewStateWithHTMLData(url)
            // Remembered so the same client instance is kept across recompositions rather than a
            // new one being handed to the WebView on each redraw.
            val webClient = remember {
                object : AccompanistWebViewClient() {
                    @SuppressLint("WebViewClientOnReceivedSslError")
                    override fun onReceivedSslError(
                        view: WebView,
                        handler: SslErrorHandler,
                        error: SslError
                    ) {
                        // Any certificate error cancels the load instead of proceeding, so content
                        // from such a page is not shown.
                        handler.cancel()
                    }

                    /**
                     * Returning true stops the WebView from navigating itself, so tapping a link
                     * opens it externally while the description stays on screen.
                     */
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        url: String
                    ): Boolean {
                        openBrowser(this@DistrictContent, url)
                        return true
                    }

                    override fun onPageStarted(
                        view: WebView?,
                        url: String?,
                        favicon: Bitmap?
                    ) {
                        super.onPageStarted(view, url, favicon)
                        // 0 is a fully transparent ARGB color, letting the screen's background
                        // show behind the HTML.
                        view?.setBackgroundColor(0)
                    }
                }
            }

            WebView(
                state = state,
                client = webClient
            )
        }
    }

}
