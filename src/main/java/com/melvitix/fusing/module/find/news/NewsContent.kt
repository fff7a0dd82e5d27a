/*
 * Shows one news item, passed in through the launching Intent, as a full-screen Compose screen.
 * onCreate reads the NewsModel, sends a tracker event and hands control to InitView. InitView
 * places a fixed toolbar over a scrolling column of title, image gallery, HTML description and
 * link cards. The gallery and the full-screen image preview share two values held in InitView:
 * whether the preview is showing and which page it opens at, both set through the Gallery
 * callback. Every composable reads the single model field, so model must be assigned before
 * setContent runs.
 */
package com.melvitix.fusing.module.find.news

import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.news.model.NewsModel
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import com.melvitix.fusing.util.openBrowser
import com.melvitix.fusing.util.sendTracker
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewsContent : Hilt_NewsContent() {

    /**
     * Assigned once in onCreate, before any composable reads it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: NewsModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launching Intent must carry a NewsModel under the key "model". If the extra is
        // missing, the call returns null and the cast throws, so the screen cannot open without
        // it.
        model = intent.getSerializableExtra("model") as NewsModel

        // Reports the view under the fixed category "新聞", with the item's title as the label.
        sendTracker("新聞", model.title)

        setContent {
            InitStatusBar()

            InitView()
        }
    }

    @Composable
    private fun InitView() {
        val scrollState = rememberScrollState()
        // imagesVisible and page are set together by the gallery callback. page is read only when
        // the preview is created, as the starting page of its pager.
        var imagesVisible by remember { mutableStateOf(false) }
        var page by remember { mutableStateOf(0) }
        // Only the top corners are rounded, so the content card reads as a sheet rising from the
        // bottom.
        val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7F7))) {
            Column(modifier = Modifier
                .verticalScroll(scrollState)
                .padding(top = 40.dp)) {
                // The clip comes before the padding, so the rounded corners follow the outer edge
                // and the padding sits inside them.
                Column(modifier = Modifier
                    .clip(shape)
                    .padding(start = 15.dp, top = 30.dp, end = 15.dp, bottom = 50.dp)) {
                    TitleArea()
                    Gallery { visible, index ->
                        imagesVisible = visible
                        page = index
                    }
                    DescriptionArea()
                    LinkArea()
                    FileArea()
                }
            }
            InitToolBar()
            // When images is null, no preview is composed at all. For an empty list, Gallery draws
            // nothing, so imagesVisible can never become true.
            model.images?.let { images ->
                // Full-screen preview of the gallery images, opened at the tapped page
                AnimatedVisibility(visible = imagesVisible) {
                    // This pager state lives inside AnimatedVisibility, so it is forgotten when
                    // the preview leaves and made again when it returns, which lets initialPage
                    // pick up the latest tap. For example, tapping the third gallery image sets
                    // page to 2, and the preview opens on index 2.
                    val previewState = rememberPagerState(initialPage = page, pageCount = { images.size })
                    Box(modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black)
                        .clickable { imagesVisible = false }) {
                        HorizontalPager(state = previewState, modifier = Modifier
                            .fillMaxSize()
                            .align(Alignment.Center)) { index ->
                            AsyncImage(
                                model = images[index],
                                contentDescription = null,
                                contentScale = ContentScale.Fit,
                                modifier = Modifier.fillMaxSize())
                        }
                    }
                }
            }
        }
        // Prints to standard output on every recomposition of InitView.
        println("screenUpdate")
    }

    @Composable
    private fun InitToolBar() {
        // height comes before statusBarsPadding, so the status-bar inset is taken from inside the
        // 56 dp rather than added to it.
        Surface(color = Color.White, modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .statusBarsPadding()
            .shadow(elevation = 5.dp)
            .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp))
        ) {
            Box {
                Box(modifier = Modifier
                    .padding(start = 10.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Color(0x4DFFFFFF))
                    .padding(7.dp)
                    .align(Alignment.CenterStart)
                    .clickable { finish() }) {
                    Image(painter = painterResource(R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier.fillMaxSize()
                    )
                }
                // Centred and limited to 70% of the bar's width, which leaves both ends free for
                // the 40 dp back and share buttons.
                Text(text = model.title, fontSize = 18.sp, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(0.7f))
                // The share button shows unless the caller passes needShareButton = false. A
                // missing extra counts as true.
                if(intent.getBooleanExtra("needShareButton", true)) Box(modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 10.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Color(0x4DFFFFFF))
                    .padding(7.dp)
                    .clickable {
                        // Opens a system chooser with no title, sharing only the news title as
                        // plain text.
                        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, model.title)
                        }, null))
                    }) {
                    // The icon carries the same share action as the Box around it.
                    Image(painter = painterResource(R.drawable.icon_share), contentDescription = "分享", modifier = Modifier
                        .fillMaxSize()
                        .clickable {
                            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, model.title)
                            }, null))
                        })
                }
            }
        }
    }

    @Composable
    private fun TitleArea() {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(text = model.title, fontSize = 22.sp, color = Color(0xFF2A2A2A))
            // The posting date is shown right-aligned, exactly as stored, with no formatting.
            Text(text = model.datePosted, fontSize = 10.sp, color = Color(0xFF686868), modifier = Modifier.align(Alignment.End))
        }
    }

    @Composable
    private fun Gallery(onClick: (Boolean, Int) -> Unit) {
        // Nothing is drawn when images is null or empty, so onClick can only fire for a list with
        // at least one entry.
        model.images?.let {
            if (it.isNotEmpty()) GalleryView(imageUrls = it, onClick = onClick)
        }
    }

    @Composable
    private fun GalleryView(imageUrls: List<String>, onClick: ((Boolean, Int) -> Unit)? = null) {
        // The page count is read from the list size through a lambda, and the dots indicator below
        // uses that same size.
        val pagerState = rememberPagerState(pageCount = { imageUrls.size})
        val context = LocalContext.current

        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 5.dp, vertical = 15.dp)) {
            HorizontalPager(state = pagerState, modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(4f / 3)
                .clip(RoundedCornerShape(16.dp))) { page ->
                AsyncImage(
                    model = ImageRequest.Builder(context).data(imageUrls[page]).crossfade(true).build(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { onClick?.invoke(true, page) })
            }
            // The highlighted dot follows pagerState.currentPage, so it changes as the user swipes
            // between images.
            CustomDotsIndicator(
                pageCount = imageUrls.size,
                currentPage = pagerState.currentPage,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally),
                dotSize = 5.dp,
                selectedColor = Color(241, 48, 74))
        }
    }

    @Preview
    @Composable
    private fun GalleryPreview() {
        // Two URLs give the pager two pages and the indicator two dots.
        GalleryView(imageUrls = arrayListOf("https://picsum.photos/400/300", "https://picsum.photos/400/300"))
    }

    @Composable
    private fun DescriptionArea() {
        // Root-relative image sources are rewritten to absolute ones under Global.Variable.domain,
        // so the page loaded from a string can fetch them. For example, src="/Image/a.jpg" becomes
        // src="<domain>/Image/a.jpg". Every width="300px" attribute is also removed, so those
        // images are no longer held at that fixed width.
        val html = rememberWebViewStateWithHTMLData(model.description.replace("src=\"/Image", "src=\"${Global.Variable.domain}/Image").replace("width=\"300px\"", ""))
        // Remembered so the same client instance is kept across recompositions instead of being
        // rebuilt each time.
        val client = remember { object : AccompanistWebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Makes the WebView transparent as each page starts, so the screen's grey
                // background shows behind the description.
                view?.setBackgroundColor(Color.Transparent.toArgb())
            }
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Any certificate error cancels that load instead of continuing.
                handler.cancel()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Every navigation from inside the description, such as a tapped link, goes to
                // openBrowser. Returning true tells the WebView the app has handled it, so the
                // WebView stays on the HTML.
                openBrowser(this@NewsContent, url)
                return true
            }
        } }

        WebView(state = html, client = client)
    }

    @Composable
    private fun Info() {
        Address()
        DateInfo()
    }

    @Composable
    private fun InfoItem(@DrawableRes iconResourceId: Int = R.drawable.icon_tel, title: String = "標題", onClick: () -> Unit = {}) {
        Box(modifier = Modifier
            .padding(vertical = 5.dp, horizontal = 0.dp)
            .shadow(elevation = 4.dp, shape = RoundedCornerShape(25), ambientColor = Color.Black.copy(alpha = 0.5f), spotColor = Color.Black.copy(alpha = 0.25f))
            .padding(4.dp)
            .clip(RoundedCornerShape(25))
            .background(Color.White)
            .fillMaxWidth()
            .clickable(onClick = onClick)) {
            Row(modifier = Modifier.padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
                // The content description is the title followed by "示意圖".
                Image(painter = painterResource(iconResourceId), "$title 示意圖", Modifier.size(20.dp))
                Spacer(modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 0.dp)
                    .width(1.dp)
                    .height(15.dp)
                    .background(Color(0xFFD7D7D7)))
                Text(title)
            }
        }
    }

    @Preview
    @Composable
    private fun InfoItemPreview() {
        InfoItem()
    }

    @Composable
    private fun Address() {
        // Shown only when address is non-empty. zipcode, county, township and address are joined
        // with no separators, so "100", "A", "B", "C" give "100ABC". The tap handler does nothing.
        if (model.address.isNotEmpty()) InfoItem(iconResourceId = R.drawable.icon_location, title = "${model.zipcode}${model.county}${model.township}${model.address}", onClick = {})
    }

    @Composable
    private fun DateInfo() {
        if (model.dateBegin.isNotEmpty()) {
            // Equal begin and end dates show a single date; otherwise the text is "begin ~ end". A
            // non-empty begin with an empty end gives "begin ~ ".
            val text = if (model.dateBegin == model.dateEnd) model.dateBegin else "${model.dateBegin} ~ ${model.dateEnd}"
            InfoItem(iconResourceId = R.drawable.icon_date, title = text, onClick = {})
        }
    }

    @Composable
    private fun LinkArea() {
        val context = LocalContext.current
        model.relatedLinks?.let {
            // Each related link becomes a card. The icon is chosen by a plain substring check for
            // "facebook" in the URL, and a tap opens link.url through openBrowser on the
            // composition's context.
            if (it.isNotEmpty()) it.forEach { link ->
                InfoItem(iconResourceId = if (link.url.contains("facebook")) R.drawable.icon_fb else R.drawable.icon_link, title = link.title, onClick = { openBrowser(context, link.url) })
            }
        }
    }

    @Composable
    private fun FileArea() {
    }

}
