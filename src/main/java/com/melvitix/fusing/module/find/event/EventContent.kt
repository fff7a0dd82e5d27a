/*
 * Shows one event's details in a Compose screen, built from an EventModel passed in the launching
 * intent. onCreate must store the model before setContent, because every composable here reads it
 * on each composition. InitView stacks a scrolling column (title, image pager, address and date
 * rows, HTML description, link rows) under a floating toolbar. A tap on a pager image writes
 * showGallery and pageId, which InitView owns, and that opens a full-screen pager at the tapped
 * page. The date row holds its own dialog state and can hand the event to a calendar app through
 * the view model's ACTION_INSERT intent.
 */
package com.melvitix.fusing.module.find.event

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.module.find.event.viewModel.EventViewModel
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import com.melvitix.fusing.util.openBrowser
import com.melvitix.fusing.util.sendTracker
import com.melvitix.fusing.util.shareImageFromURL
import com.melvitix.fusing.util.shareImageText
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import dagger.hilt.android.AndroidEntryPoint

@OptIn(ExperimentalFoundationApi::class)
@AndroidEntryPoint
class EventContent : Hilt_EventContent() {
    internal val vm: EventViewModel by viewModels()
    /**
     * Set once in onCreate from the "model" extra; all composable members read it directly instead
     * of taking it as a parameter, so it must be assigned before setContent runs.
     */
    lateinit var model: EventModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity requires a serialized EventModel under the "model" key; if the extra is
        // absent or of another type, the cast throws and onCreate fails.
        model = intent.getSerializableExtra("model") as EventModel
        // Called once per onCreate, with a fixed label and the event title.
        sendTracker("活動", model.title)
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Preview
    @Composable
    private fun InitView() {
        // The scroll state and the two gallery flags are remembered here, so they survive
        // recomposition of InitView but are lost when the activity is recreated.
        val scrollState = rememberScrollState()
        var showGallery by remember {
            mutableStateOf(false)
        }
        var pageId by remember {
            mutableStateOf(0)
        }

        // Box children are drawn in order, so the toolbar added after the scrolling column is
        // painted over it, and the full-screen gallery is painted over both.
        Box(
            Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F7F7))
        ) {
            // The 40dp top padding is less than the toolbar's 56dp height, so the top of the
            // content starts partly behind the toolbar and moves out from under it as the user
            // scrolls.
            Column(
                Modifier
                    .verticalScroll(scrollState)
                    .padding(top = 40.dp)
            ) {
                // The clip is applied before the padding, so the rounded top corners follow the
                // outer edge and the padding insets only the children.
                Column(
                    Modifier
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
                        .padding(start = 15.dp, top = 30.dp, end = 15.dp, bottom = 50.dp)
                ) {
                    TitleArea()
                    
                    // Adapts the two state setters into the single callback GalleryView expects;
                    // for example, a tap on the third image calls it with (true, 2), which opens
                    // the full-screen gallery on index 2.
                    val onGalleryClick = { x: Boolean, y: Int ->
                        showGallery = x
                        pageId = y
                    }
                    Gallery(onGalleryClick)
                    Info()
                    DescriptionArea()
                    LinkArea()
                    // Emits nothing, so the column ends after the link rows.
                    FileArea()
                }
                
            }            
            
            InitToolBar()
            // full screen gallery
            model.images?.let { images ->
                AnimatedVisibility(
                    visible = showGallery,
                ){
                    // rememberPagerState reads initialPage only when it is first created.
                    // AnimatedVisibility drops this content once it is hidden, so each reopening
                    // builds a new state that starts at the current pageId. Taps on the first
                    // image then the fourth open on index 0 then on index 3.
                    val pagerState = rememberPagerState(initialPage = pageId, pageCount = { images.size })
                    // With usePlatformDefaultWidth off the dialog can fill the whole window, and a
                    // tap on the dimmed backdrop or on a system dismiss both clear showGallery.
                    Dialog(
                        onDismissRequest = { showGallery = false },
                        properties = DialogProperties(usePlatformDefaultWidth = false)
                    ){
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color(0xCC161616))
                                .clickable { showGallery = false }
                        ){
                            HorizontalPager(
                                state = pagerState,
                                userScrollEnabled = true
                            ) { page ->
                                AsyncImage(
                                    model = ImageRequest.Builder(LocalContext.current)
                                        .data(images[page])
                                        .crossfade(true)
                                        .build(),
                                    placeholder = painterResource(R.drawable.placeholder),
                                    error = painterResource(R.drawable.wrong_url_placehodler),
                                    fallback = painterResource(R.drawable.placeholder),
                                    contentDescription = "",
                                    contentScale = ContentScale.Fit,
                                    modifier = Modifier.fillMaxSize()
                                )
                            }
                        }
                    }
                }
            }

        }
        // Runs on every recomposition of InitView, not only on the first.
        println("screenUpdate")
    }

    @Preview("工具列")
    @Composable
    private fun InitToolBar(){
        // Draws the back button, centred title and share button in a white bar of fixed height
        // with rounded bottom corners.
        Surface(
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .statusBarsPadding()
                .shadow(5.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = 16.dp,
                        bottomEnd = 16.dp
                    )
                ),
            color = Color.White,
            content = {
                Box {
                    //返回button
                    Box(
                        Modifier
                            .padding(start = 10.dp)
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(Color(0x4DFFFFFF))
                            .padding(7.dp)
                            .align(Alignment.CenterStart)
                            .clickable { finish() }
                    ) {

                        // The 7dp inner padding set on the box shrinks this icon inside the 40dp
                        // circle.
                        Image(
                            painter = painterResource(id = R.drawable.icon_back),
                            contentDescription = "返回",
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                    //Title
                    Text(
                        text = model.title,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.7f),
                        fontSize = 18.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                    )
                    //分享button
                    Box(
                        Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 10.dp)
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(Color(0x4DFFFFFF))
                            .padding(7.dp)
                            .clickable {
                                // Shares only text, with no image, because the first argument is
                                // null. Clicks handled by the inner image below do not reach here,
                                // so only the padded ring around the icon triggers this call.
                                shareImageText(
                                    null,
                                    model.title,
                                    model.description,
                                    this@EventContent
                                )
                            }
                    ) {

                        Image(
                            painter = painterResource(id = R.drawable.icon_share),
                            contentDescription = "分享",
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable {
                                    // Handles taps on the icon itself, sharing the cover image
                                    // together with the title and description; the call is
                                    // skipped when there is no cover.
                                    if(model.imagesCover.isNotEmpty()){
                                        shareImageFromURL(
                                            model.imagesCover,
                                            model.title,
                                            model.description,
                                            this@EventContent
                                        )
                                    }
                                }

                        )
                    }
                }

            }
        )
    }

    @Preview("標題")
    @Composable
    private fun TitleArea(){
        // Shows the title with the posting date right-aligned below it.
        Column(
            Modifier
                .fillMaxWidth()
        ) {
            Text(
                text = model.title,
                color = Color(0xFF2A2A2A),
                fontSize = 22.sp,
            )
            Text(
                text = model.datePosted,
                modifier = Modifier.align(Alignment.End),
                color = Color(0xFF686868),
                fontSize = 10.sp,
            )
        }
    }
    
    @Composable
    private fun Gallery(
        onClick: (Boolean, Int) -> Unit
    ){
        // Draws the pager only when the image list is non-null and non-empty; otherwise nothing is
        // drawn, and the full-screen gallery can never be opened because there is no image to tap.
        model.images?.let {
            if(it.isNotEmpty()){
                GalleryView(it, onClick)
            }
        }
    }
    
    @Preview
    @Composable
    private fun GalleryView(
        imageUrls: List<String>,
        onClick: ((Boolean, Int) -> Unit)? = null,
    ){
        // The page count is captured once per composition, and the same count sizes both the pager
        // and the dot row, so the dots always match the number of pages.
        val imageSize = imageUrls.size
        val pagerState = rememberPagerState(pageCount = { imageSize })
        val context = LocalContext.current

        // The dot indicator under the pager highlights pagerState.currentPage, so it follows
        // swipes without any separate state.
        Column(
            Modifier.fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 15.dp)
        ) {
            // horizontal scroll
            HorizontalPager(
                pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.333333333f)
                    .clip(RoundedCornerShape(16.dp))
            ) { page ->
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(imageUrls[page])
                        .crossfade(true)
                        .build(),
                    placeholder = painterResource(R.drawable.placeholder),
                    error = painterResource(R.drawable.wrong_url_placehodler),
                    fallback = painterResource(R.drawable.placeholder),
                    contentDescription = "",
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .clickable{
                            // The callback is optional; with null, as in the preview, a tap on an
                            // image has no effect.
                            onClick?.let{
                                it(true, page)
                            }
                        }
                )
            }

            // dots indicator
            CustomDotsIndicator(
                pageCount = imageSize,
                currentPage = pagerState.currentPage,
                selectedColor = Color(0xFFf1304a),
                dotSize = 5.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally),
            )
        }
    }
    
    @Preview
    @Composable
    private fun GalleryPreview(){
        // Sample data for the editor preview: two entries and no click handler.
        GalleryView(
            arrayListOf("https://picsum.photos/400/300","https://picsum.photos/400/300"))
    }

    @Preview("描述")
    @Composable
    private fun DescriptionArea(){
        // Relative image sources in the description HTML are made absolute by prefixing the app
        // domain. For example, src="/Image/a.jpg" becomes src="<domain>/Image/a.jpg", so images
        // load although the HTML is passed as inline data with no base URL.
        val state = rememberWebViewStateWithHTMLData(
            data = model.description.replace(
                "src=\"/Image",
                "src=\"${Global.Variable.domain}/Image")
        )
        // Remembered so that the same client instance is reused across recompositions instead of
        // being recreated for every new state.
        val client = remember {
            object : AccompanistWebViewClient(){
                //override open url and ssl issue
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    // Returning true stops the WebView from following the link itself; the URL is
                    // handed to openBrowser, so the description never navigates away in place.
                    openBrowser(this@EventContent, url)
                    return true;
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    // Cancels any load that reports a certificate error, so such resources are not
                    // shown.
                    handler.cancel()
                }

                override fun onPageStarted(
                    view: WebView,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    super.onPageStarted(view, url, favicon)

                    //解決背景顏色
                    view?.setBackgroundColor(0)
                }
            }
        }
        
        WebView(
            state = state,
            client = client,
        )
    }

    @Preview("顯示資訊")
    @Composable
    private fun Info(){
        // The address row is always placed above the date row; each one decides for itself whether
        // to appear.
        Address()
        DateInfo()
    }

    @Preview("顯示資訊row")
    @Composable
    private fun InfoItem(
        @DrawableRes iconResourceId: Int = R.drawable.icon_tel,
        title: String = "標題",
        onClick: () -> Unit = {}
    ){
        // The shadow comes before the inner padding and the clip, so it falls outside the white
        // card. The clickable comes after the clip, so its ripple stays inside the 25% rounded
        // corners.
        Box(
            Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(4.dp, RoundedCornerShape(25), ambientColor = Color(0x80000000), spotColor = Color(0x40000000))
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(
                    onClick = onClick
                )
        ) {
            Row(
                modifier = Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )

                // A thin 1x15dp grey bar, spaced 5dp from each side, that divides the icon from
                // the text.
                Spacer(
                    Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7)
                        ))
                Text(text = title)
            }
        }
    }

    @Preview("地址顯示")
    @Composable
    private fun Address(){
        // The row appears only when the street part is non-empty. The zip code, county, township
        // and address are joined with no separators, and its click does nothing.
        if(model.address.isNotEmpty()){
            InfoItem(R.drawable.icon_location,
                model.zipcode + model.county + model.township + model.address, {})
        }
    }

    @Preview("日期顯示")
    @Composable
    private fun DateInfo(){
        // An empty dateBegin hides the whole row and its dialog. The dialog flag is remembered
        // only inside this branch, so it resets if the branch ever leaves the composition.
        if(model.dateBegin.isNotEmpty()) {
            val context = LocalContext.current
            val showAddDialogState = remember { mutableStateOf(false) }
            var showAddDialog by showAddDialogState
            // A one-day event shows a single date; otherwise the row reads "begin ~ end" using the
            // raw model strings.
            val title = if (model.dateBegin == model.dateEnd) model.dateBegin
            else "${model.dateBegin} ~ ${model.dateEnd}"

            val dateClick: () -> Unit = {
                showAddDialog = true
            }
            val dismissDialog: () -> Unit = {
                showAddDialog = false
            }

            InfoItem(R.drawable.icon_date, title, dateClick)
            // Dialog
            if (showAddDialog) {
                AlertDialog(
                    onDismissRequest = dismissDialog,
                    confirmButton = {
                        Button(onClick = DateInfoAddToCalendarAction(context, this@EventContent, showAddDialogState)) {
                            Text(text = "加入行事曆")
                        }
                    },
                    dismissButton = {
                        Button(onClick = { showAddDialog = false }) {
                            Text(text = "取消")
                        }
                    },
                    title = {
                        Text(text = "加入行事曆")
                    },
                    text = {
                        Text(text = "是否加入行事曆?")
                    }
                )
            }
        }
    }

    @Preview("顯示資訊row")
    @Composable
    private fun InfoItemPreview(){
        InfoItem()
    }

    @Preview("連結")
    @Composable
    private fun LinkArea(){
        val context = LocalContext.current
        // Builds one clickable row per related link, in list order; a null or empty list draws no
        // rows.
        if(!model.relatedLinks.isNullOrEmpty()){
            model.relatedLinks?.forEach{
                val link: () -> Unit = {
                    openBrowser(
                        context,
                        it.url
                    )
                }
                // The icon is chosen by a plain substring test on the URL: any URL containing
                // "facebook" gets the Facebook icon, and every other URL gets the generic link
                // icon.
                InfoItem(
                    if (it.url.contains("facebook")) R.drawable.icon_fb else R.drawable.icon_link,
                    it.title, link)
            }
        }
    }

    @Preview("附件")
    @Composable
    private fun FileArea(){        
    }
}
