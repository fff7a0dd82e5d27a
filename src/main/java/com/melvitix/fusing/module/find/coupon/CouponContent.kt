/*
 * Shows the detail screen for one coupon, passed in as a serialized extra, together with the shop
 * it belongs to. onCreate reads the coupon, logs a tracking event and looks up the shop once; the
 * composables then read both from the activity's fields rather than from parameters. InitView
 * stacks a scrolling column of title, image pager, HTML description and shop contacts under a
 * fixed toolbar. Tapping a pager image lifts a visible flag and a page index into InitView's
 * state, which drives a full-screen viewer drawn on top of everything.
 */
package com.melvitix.fusing.module.find.coupon

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.provider.Settings
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.activity.viewModels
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.Global
import com.melvitix.fusing.module.find.coupon.model.CouponModel
import com.melvitix.fusing.module.find.coupon.viewModel.CouponViewModel
import com.melvitix.fusing.module.find.shop.ShopMap
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.util.openBrowser
import com.melvitix.fusing.util.sendTracker
import com.melvitix.fusing.util.compose.CallAlertDialog
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date

/**
 * Hilt entry point, so the view model below can be injected through viewModels().
 */
@AndroidEntryPoint
class CouponContent : Hilt_CouponContent() {
    /**
     * Set in onCreate before setContent, so every composable can read it without a lateinit
     * failure.
     */
    lateinit var model: CouponModel
    /**
     * Stays null when no shop is found; TitleArea and ShopInfo then skip the shop name and contact
     * rows.
     */
    private var shopModel: ShopModel? = null

    private val vm: CouponViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent must carry a CouponModel under "model"; the cast throws if the extra is
        // absent or of another type.
        model = intent.getSerializableExtra("model") as CouponModel
        sendTracker("優惠", model.title)

        // Looked up once per activity creation and not held as observable state, so later changes
        // are not recomposed.
        shopModel = vm.getShop(model.shopId, lang)

        setContent {
            InitStatusBar()
            InitView(
                onBackPressed = { onBackPressed() },
            )
        }
    }

    @Composable
    fun InitView(onBackPressed: () -> Unit) {
        /** 建立長條型捲軸狀態 */
        val scrollState = rememberScrollState()
        // Kept here rather than in Gallery because the overlay that reads them is a sibling of the
        // scrolling column, not a child.
        var galleryVisible by remember { mutableStateOf(false) }
        var galleryPage by remember { mutableStateOf(0) }
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7F7))
        ) {
            // With the inner column's 30dp top padding, content starts 70dp down, clear of the
            // 56dp toolbar that overlaps the column's top.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(top = 40.dp),
            ) {
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                        .padding(start = 15.dp, top = 30.dp, end = 15.dp, bottom = 50.dp)
                ) {
                    TitleArea()
                    Gallery { visible, index ->
                        galleryVisible = visible
                        galleryPage = index
                    }
                    DescriptionArea()
                    ShopInfo()
                }
            }
            // Placed after the scrolling column in the Box, so it draws above the content
            // scrolling beneath it.
            InitToolBar(onBackPressed = onBackPressed)
            // Drawn last so the black viewer covers the toolbar as well; nothing is drawn when the
            // coupon has no image list.
            model.images?.let { images ->
                AnimatedVisibility(
                    visible = galleryVisible,
                ) {
                    // Full screen image; tapping it closes the viewer
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black)
                            .clickable { galleryVisible = false },
                        contentAlignment = Alignment.Center
                    ) {
                        // getOrNull gives a null model instead of throwing if the stored page
                        // index is outside the list.
                        AsyncImage(
                            model = images.getOrNull(galleryPage),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
        println("screenUpdate")
    }

    @Composable
    private fun InitToolBar(
        onBackPressed: () -> Unit,
    ) {
        // Shadow is applied before the clip, so it follows the rectangular bar while only the
        // bottom corners are rounded.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .statusBarsPadding()
                .shadow(5.dp)
                .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)),
            color = Color.White,
            content = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onBackPressed) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                    Text(text = model.title, fontSize = 18.sp)
                }
            }
        )
    }

    @Composable
    private fun TitleArea() {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = model.title,
                color = Color(0xFF2A2A2A),
                fontSize = 22.sp,
            )
            // The range line is shown only when both ends are present; each end keeps only the
            // text before its first space, dropping any time part.
            if(model.dateBegin.isNotEmpty() && model.dateEnd.isNotEmpty()) {
                val dateStr = model.dateBegin.split(" ")[0] + "~" + model.dateEnd.split(" ")[0]
                Text(
                    text = dateStr,
                    modifier = Modifier.padding(top = 5.dp),
                    color = Color(0xFFF33699),
                    fontSize = 16.sp
                )
            }
            // The shop name is a second line only when the lookup in onCreate returned a shop.
            shopModel?.let { shop ->
                Text(
                    text = shop.name,
                    modifier = Modifier.padding(top = 5.dp),
                    color = Color(0xFF686868),
                    fontSize = 16.sp,
                )
            }
        }
    }

    @Composable
    private fun Gallery(
        onClick: (visible: Boolean, index: Int) -> Unit
    ) {
        // The pager is skipped for a null or empty list, so GalleryView never gets zero pages.
        model.images.let { if(!it.isNullOrEmpty()) GalleryView(it, onClick) }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun GalleryView(list: List<String>, onClick: ((visible: Boolean, index: Int) -> Unit)? = null) {
        val size = list.size
        // The page count lambda reads the captured size, fixed for this composition.
        val pagerState = rememberPagerState(pageCount = { size })
        val context = LocalContext.current
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 5.dp, vertical = 15.dp)
        ) {
            // The 4:3 aspect ratio fixes the height from the width, so every page is the same size
            // whatever the image dimensions.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4 / 3f)
                    .clip(RoundedCornerShape(16.dp)),
            ) { index ->
                AsyncImage(
                    model = ImageRequest.Builder(context).data(list[index]).build(),
                    contentDescription = "優惠  附圖 $index",
                    contentScale = ContentScale.Crop,
                    error = painterResource(com.melvitix.fusing.R.drawable.restaurant),
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { onClick?.invoke(true, index) }
                )
            }
            // Reads currentPage, so the highlighted dot moves as the user swipes and recomposes.
            CustomDotsIndicator(
                size,
                pagerState.currentPage,
                selectedColor = Color(0xffF1304A),
                dotSize = 5.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }
    }

    /**
     * Preview only; without a click callback, tapping an image does nothing.
     */
    @Preview(showBackground = true)
    @Composable
    private fun GalleryPreview() {
        GalleryView(arrayListOf("https://picsum.photos/400/300", "https://picsum.photos/400/300"))
    }

    @Composable
    private fun DescriptionArea() {
        // The HTML is loaded as data with no base URL, so image paths starting with /Image are
        // made absolute: src="/Image/a.jpg" becomes src="<domain>/Image/a.jpg".
        val webViewState = rememberWebViewStateWithHTMLData(
            this@CouponContent.model.summary.replace("src=\"/Image", "src=\"${Global.Variable.domain}/Image")
        )
        // Remembered so recomposition reuses one client instead of handing the WebView a new one
        // each time.
        val webClient = remember {
            object : AccompanistWebViewClient() {
                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // A transparent WebView lets the screen's light grey background show behind
                    // the description.
                    view?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    // Cancelling aborts any load whose certificate has an error, rather than
                    // proceeding.
                    handler.cancel()
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String,
                ): Boolean {
                    // true means ignore it, you can do your own url open
                    openBrowser(this@CouponContent, url)
                    // Returning true stops the WebView from navigating, so links in the
                    // description open only in the external browser.
                    return true
                }
            }
        }
        com.google.accompanist.web.WebView(state = webViewState, client = webClient)
    }

    @Composable
    private fun ShopInfo() {
        // The whole contact block is omitted when there is no shop; within it, Tel and Website
        // hide themselves when their fields are empty.
        shopModel?.let { shop ->
            Column {
                Text(
                    text = shop.name,
                    color = Color(0xFF2A2A2A),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Tel(shop)
                Address(shop)
                Website(shop)
                OpenTime(shop)
            }
        }
    }

    /**
     * The default values serve InfoItemPreview; real callers pass all three.
     */
    @Composable
    private fun InfoItem(
        iconResourceId: Int = com.melvitix.fusing.R.drawable.icon_tel,
        title: String = "標題",
        onClick: () -> Unit = {},
    ) {
        // The shadow is drawn before the 4dp inset padding and the clip, so it shows around the
        // rounded white card instead of being cut off.
        Box(modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000), // 這裡可以調整陰影的顏色
                    spotColor = Color(0x40000000) // 這裡可以調整陰影的顏色
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(onClick = onClick)
        ) {
            Row(
                modifier = Modifier
                    .padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                // A 1dp by 15dp grey bar that separates the icon from the text.
                Spacer(modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 0.dp)
                    .width(1.dp)
                    .height(15.dp)
                    .background(Color(0xFFD7D7D7)))
                Text(text = title)
            }
        }
    }

    @Preview(showBackground = true)
    @Composable
    private fun InfoItemPreview() {
        InfoItem()
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    private fun Tel(model: ShopModel) {
        val context = LocalContext.current
        // Without a phone number, nothing is composed: no row, dialog or permission state.
        if (model.tel.isNotEmpty()) {
            // CALL_PHONE is required before the call dialog is shown; the row's click either shows
            // the dialog or starts the request.
            val callPhonePermissionState = rememberPermissionState(permission = Manifest.permission.CALL_PHONE)
            var showDialog by remember { mutableStateOf(false) }
            var pendingCall by remember { mutableStateOf(false) }
            LaunchedEffect(callPhonePermissionState.hasPermission) {
                if (callPhonePermissionState.hasPermission && pendingCall) {
                    pendingCall = false
                    showDialog = true
                }
            }
            // The dialog stays until its dismiss callback resets the flag.
            if (showDialog) {
                CallAlertDialog(context, model.tel) {
                    showDialog = false
                }
            }
            // Only while the permission is missing: nothing extra is shown during the request, the
            // app settings page opens if the permission can no longer be requested, and a grant
            // that follows a tap leads straight to the call prompt through the pending flag.
            if(callPhonePermissionState.hasPermission.not()) {
                PermissionRequired(
                    permissionState = callPhonePermissionState,
                    permissionNotGrantedContent = {},
                    permissionNotAvailableContent = {
                        LaunchedEffect(Unit) {
                            val intent = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.packageName, null)
                            )
                            context.startActivity(intent)
                        }
                    },
                ) {
                    showDialog = true
                }
            }

            InfoItem(
                com.melvitix.fusing.R.drawable.icon_tel,
                model.tel
            ) {
                // The permission is read at click time; a tap without it only launches the system
                // request, and the dialog comes through the pending flag above.
                if(callPhonePermissionState.hasPermission) {
                    showDialog = true
                } else {
                    pendingCall = true
                    callPhonePermissionState.launchPermissionRequest()
                }
            }
        }
    }

    @Composable
    private fun Address(model: ShopModel) {
        // The four parts are joined with no separators, so an empty part simply drops out.
        InfoItem(
            com.melvitix.fusing.R.drawable.icon_location,
            model.zipcode + model.county + model.town + model.address
        ) {
            // ShopMap receives the same shop object under the key "model", matching the key this
            // screen reads its own extra from.
            val intent = Intent(this, ShopMap::class.java)
            intent.putExtra("model", model)
            startActivity(intent)
        }
    }

    @Composable
    private fun Website(model: ShopModel) {
        // The row is left out entirely when there is no official site.
        if (model.officialSite.isNotEmpty()) {
            val context = LocalContext.current
            InfoItem(
                com.melvitix.fusing.R.drawable.icon_website,
                stringResource(id = com.melvitix.fusing.R.string.website)
            ) {
                openBrowser(context, model.officialSite)
            }
        }
    }

    @Composable
    private fun OpenTime(model: ShopModel) {
        // Starts visible; it is only switched off below when neither opening source has data, and
        // remember keeps it off on later recompositions.
        val isOpenTimeVisible = remember {mutableStateOf(true)}
        if(isOpenTimeVisible.value) {
            Row(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = com.melvitix.fusing.R.drawable.icon_open_time),
                    contentDescription = "開放時間 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )
                // Structured opening hours take priority over the plain openTime text.
                if(model.googleOpening.isNullOrEmpty().not()) {
                    Column {
                        val calendar = Calendar.getInstance()
                        calendar.time = Date()
                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
                        val day = calendar.get(Calendar.DAY_OF_WEEK)
                        model.googleOpening?.forEachIndexed { index, it ->
                            val dayDiff = day - 1
                            val color = if(index == dayDiff) Color(0xFFF33699) else Color(0xFF333333)
                            Text(
                                text = it.weekdayText,
                                color = color,
                                fontSize = 16.sp
                            )
                        }
                    }
                } else if(model.openTime.isNotEmpty()) {
                    Text(text = model.openTime)
                } else {
                    // With no data from either source, the flag turns false and the next
                    // composition drops the whole row, icon and divider included.
                    isOpenTimeVisible.value = false
                }

            }
        }
    }
}
