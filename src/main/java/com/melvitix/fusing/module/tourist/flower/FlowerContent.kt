/*
 * Shows one seasonal flower, whose detail Flower passes as the "model" extra: a banner of its
 * images under a toolbar that gets its background once the page is scrolled down, then a rounded
 * column overlapping the banner with the flower's texts, a small map of its viewing places (a tap
 * opens FlowerMap), links, related scenic spots, shops and stays, tours and articles.
 */
package com.melvitix.fusing.module.tourist.flower

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberMarkerState
import com.melvitix.fusing.module.find.event.EventContent
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.stay.StayContent
import com.melvitix.fusing.module.find.stay.model.StayModel
import com.melvitix.fusing.module.find.tour.TourContent
import com.melvitix.fusing.module.tourist.flower.model.FlowerModel
import com.melvitix.fusing.module.tourist.flower.viewModel.FlowerViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.openBrowser
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FlowerContent : Hilt_FlowerContent() {
    /**
     * Each setter writes the value into the given state, and composables that read that state then
     * recompose.
     */
    companion object {
        fun setHideToolbarBg(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun setColumnHeightPx(state: MutableState<Float>, value: Float) { state.value = value }
        fun setColumnHeightDp(state: MutableState<Dp>, value: Dp) { state.value = value }
    }

    /**
     * Created lazily on first access through viewModels() and kept across configuration changes;
     * Related is the only part of this class that uses it.
     */
    val vm: FlowerViewModel by viewModels()

    /**
     * Set in onCreate before setContent, so every composable below can read it.
     */
    lateinit var model: FlowerModel.Detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars, so the banner reaches the top of the
        // screen under the transparent status bar and the scroll box needs navigationBarsPadding
        // to keep its end clear.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // An absent extra, or one of another type, makes this cast throw before anything is shown.
        model = intent.getSerializableExtra("model") as FlowerModel.Detail
        // Runs on every onCreate, so a recreated activity, such as after rotation, passes the
        // fixed label and the flower's name to sendTracker again.
        sendTracker("四季花況", model.name)
        setContent {
            InitStatusBar(Color.Transparent)
            InitView()
            InitLocation()
        }
    }

    @Composable
    private fun InitView() {
        // Shared by the scrolling Box and initViewToolbarEffect, which receives it.
        val scrollState = rememberScrollState()
        // Starts true, so on entry the toolbar is transparent over the banner; only
        // initViewToolbarEffect receives the state itself, so only it can change the flag.
        val hideToolbarBg = remember { mutableStateOf(true) }
        // The banner's measured height; the content column starts 16dp above its lower edge.
        val columnHeightPx = remember { mutableStateOf(0f) }
        // The same height in dp, which the Spacer reads; InitViewPositionLambda receives the
        // density with both states so it can fill them.
        val columnHeightDp = remember { mutableStateOf(0.dp) }
        val density = LocalDensity.current
        Box {
            // The whole page scrolls as one; the toolbar Box below lies outside it and stays
            // fixed.
            Box(Modifier.verticalScroll(scrollState).navigationBarsPadding()) {
                Banner(Modifier.onGloballyPositioned(InitViewPositionLambda(density, columnHeightPx, columnHeightDp)))
                Column {
                    // On a 360dp-wide screen the banner is 360 / 0.75 = 480dp tall, so this Spacer
                    // is 464dp and the rounded top of the column covers the banner's lower 16dp.
                    Spacer(Modifier.height(columnHeightDp.value - 16.dp))
                    // clip comes before background so the grey fills only the rounded shape, and
                    // padding after background so the grey reaches the edges; sections that emit
                    // nothing add no 15dp gap.
                    Column(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                            .background(Color(0xFFF7F7F7)).padding(vertical = 15.dp),
                        verticalArrangement = Arrangement.spacedBy(15.dp)
                    ) {
                        Texts()
                        // The map appears only when the status list is non-null and non-empty.
                        model.status?.takeIf { it.isNotEmpty() }?.let { Map(it) }
                        Links()
                        Related()
                    }
                }
            }
            // Declared after the scrolling Box, so it is drawn on top of the page; its white fill
            // appears whenever hideToolbarBg turns false.
            Box(Modifier.fillMaxWidth().background(if (hideToolbarBg.value) Color.Transparent else Color.White)) {
                InitToolBarLambda(hideToolbarBg.value, this@FlowerContent)
            }
        }
        // Keyed on Unit, so the effect starts once when InitView enters composition, survives
        // recompositions and is cancelled when InitView leaves.
        LaunchedEffect(Unit) { initViewToolbarEffect(scrollState, hideToolbarBg) }
    }

    @Composable
    private fun Banner(modifier: Modifier) {
        val context = LocalContext.current
        val pagerState = rememberPagerState(pageCount = FlowerBannerPageCount(model.images.size))
        // An aspect ratio of 0.75 makes the banner 4/3 of its width tall; then(modifier) comes
        // after the sizing, so the caller's position callback sees the final size.
        Box(Modifier.fillMaxWidth().aspectRatio(0.75f).then(modifier)) {
            DefaultImage(type = DefaultImageType.W3H4)
            HorizontalPager(pagerState, Modifier.fillMaxSize()) { page ->
                FlowerBannerPageContent(context, this@FlowerContent).invoke(this, page)
            }
            // Drawn after the pager, so the 140dp gradient lies over the images and under the name
            // texts.
            Canvas(Modifier.fillMaxWidth().height(140.dp).align(Alignment.BottomCenter), onDraw = FlowerBannerGradient)
            // The texts sit 30dp above the banner's bottom, clear of the 16dp that the content
            // column overlaps.
            Column(Modifier.align(Alignment.BottomStart).padding(start = 15.dp, end = 15.dp, bottom = 30.dp)) {
                Text(model.name, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                Text(model.subtitle, color = Color.White, fontSize = 15.sp)
            }
        }
    }

    /**
     * One titled block per text the flower has; empty texts are left out.
     */
    @Composable
    private fun Texts() {
        Section("", model.summary)
        Section("最佳賞花時間", model.bestViewingTime)
        Section("賞花地點", model.flowerDestinations)
        Section("介紹", model.description)
        Section("交通資訊", model.transportation)
        // Guide lines are joined with newlines, which Section turns into <br>; a null list becomes
        // empty, so the block is skipped.
        Section("賞花指南", model.viewingGuide?.joinToString("\n") ?: "")
    }

    @Composable
    private fun Section(title: String, html: String) {
        // Returning early emits no layout, so an empty block takes no space and no spacing in the
        // parent column.
        if (html.isEmpty()) return
        Column(Modifier.padding(horizontal = 15.dp)) {
            if (title.isNotEmpty()) Title(title)
            // HTML treats a plain newline as a space, so each one is swapped for <br> first;
            // "a\nb" thus shows on two lines.
            Text(AnnotatedString.fromHtml(html.replace("\n", "<br>")), color = Color(0xFF444444), fontSize = 15.sp)
        }
    }

    @Composable
    private fun Title(title: String) {
        Text(title, Modifier.padding(bottom = 10.dp), Color(0xFF2A2A2A), 18.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * A still map centred on the first viewing place; a tap anywhere on it opens FlowerMap with the
     * same detail.
     */
    @Composable
    private fun Map(items: ArrayList<FlowerModel.Status>) {
        val context = LocalContext.current
        // Handed to both FlowerMapMoveCamera and FlowerMapMarkerContent, so both work on the same
        // marker.
        val markerState = rememberMarkerState()
        // CameraPositionState.Saver keeps the camera across activity recreation; the factory
        // builds the first state from the items only when nothing was saved.
        val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver, init = FlowerMapCameraStateFactory(items))
        // With 15dp side padding on a 360dp screen the map is 330dp wide and 330 × 3 / 7 ≈ 141dp
        // tall.
        Box(Modifier.padding(horizontal = 15.dp).fillMaxWidth().aspectRatio(7f / 3).clip(RoundedCornerShape(15.dp))) {
            // Scroll gestures, zoom controls and the map toolbar are off; the camera is moved once
            // the map has loaded.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                uiSettings = MapUiSettings(zoomControlsEnabled = false, mapToolbarEnabled = false, scrollGesturesEnabled = false),
                onMapLoaded = FlowerMapMoveCamera(cameraPositionState, items, markerState)
            ) {
                FlowerMapMarkerContent(context, this@FlowerContent, markerState).invoke()
            }
            // Declared after GoogleMap, this Spacer covers the whole map and takes each tap before
            // the map can.
            Spacer(Modifier.fillMaxSize().clickable {
                startActivity(Intent(this@FlowerContent, FlowerMap::class.java).putExtra("model", model))
            })
        }
    }

    @Composable
    private fun Links() {
        // Null lists count as empty; links come before files in the combined list.
        val links = (model.links ?: arrayListOf()) + (model.files ?: arrayListOf())
        if (links.isEmpty()) return
        Column(Modifier.padding(horizontal = 15.dp)) {
            Title("相關連結")
            // The label falls back to the url when the title is null.
            links.forEach { link ->
                Text(link.title ?: link.url ?: "", Modifier.padding(vertical = 5.dp).clickable { openBrowser(this@FlowerContent, link.url ?: "") },
                    Color(0xFFF33699), 15.sp)
            }
        }
    }

    /**
     * Rows of picture cards: related scenic spots, shops and stays, tours and articles, each opening
     * its own detail screen.
     */
    @Composable
    private fun Related() {
        val lang = getLang()
        // remember has no keys, so each list is fetched once per composition and not again when
        // lang changes later; a null id list becomes empty.
        val scenics = remember { vm.getScenic(lang, model.attracionIds ?: listOf()) }
        val shops = remember { vm.getShop(lang, model.shopIds) }
        CardRow("相關景點", scenics) {
            // Coordinates arrive as strings; one that does not parse becomes 0.0 before the
            // distance is worked out from getLocation().
            SpotItem(it.name, vm.getCoverImageUrl(lang, it.dataId, "Scenic"), vm.getDistance(getLocation(), it.latitude.toDoubleOrNull() ?: 0.0, it.longitude.toDoubleOrNull() ?: 0.0)) {
                startActivity(Intent(this@FlowerContent, ScenicContent::class.java).putExtra("model", it))
            }
        }
        CardRow("周邊店家", shops) {
            // The shop row mixes ShopModel and StayModel, each with its own cover type and detail
            // screen; an item of any other type matches neither branch and renders nothing.
            when (it) {
                is ShopModel -> SpotItem(it.name, vm.getCoverImageUrl(lang, it.dataId, "Shop"), null) {
                    startActivity(Intent(this@FlowerContent, ShopContent::class.java).putExtra("model", it))
                }
                is StayModel -> SpotItem(it.name, vm.getCoverImageUrl(lang, it.dataId, "Accommodation"), null) {
                    startActivity(Intent(this@FlowerContent, StayContent::class.java).putExtra("model", it))
                }
            }
        }
        // A null tour or article list becomes empty, which CardRow hides together with its title.
        CardRow("推薦行程", model.tours ?: listOf()) {
            SpotItem(it.title, it.imagesCover, null) {
                startActivity(Intent(this@FlowerContent, TourContent::class.java).putExtra("model", it))
            }
        }
        CardRow("相關文章", model.articles ?: listOf()) {
            SpotItem(it.title, it.imagesCover, null) {
                startActivity(Intent(this@FlowerContent, EventContent::class.java).putExtra("model", it))
            }
        }
    }

    @Composable
    private fun <T> CardRow(title: String, list: List<T>, item: @Composable (T) -> Unit) {
        // An empty list hides the whole row, title included.
        if (list.isEmpty()) return
        Column {
            Box(Modifier.padding(horizontal = 15.dp)) { Title(title) }
            // contentPadding keeps the first and last card 15dp from the screen edges while cards
            // can still scroll through that margin.
            LazyRow(contentPadding = PaddingValues(horizontal = 15.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                items(list) { item(it) }
            }
        }
    }

    /**
     * A 4:3 card with its cover, a dark fade at the bottom, its name and, when known, its distance.
     */
    @Composable
    private fun SpotItem(name: String, cover: String, distance: String?, onClick: () -> Unit = RelatedItemEmptyLambda) {
        // 200dp wide at 4:3 gives a 200 × 150dp card; clip comes before clickable, so the touch
        // ripple is rounded too.
        Box(Modifier.width(200.dp).aspectRatio(4f / 3).clip(RoundedCornerShape(16.dp)).clickable(onClick = onClick)) {
            DefaultImage(type = DefaultImageType.W4H3)
            // Crop fills the card without stretching, over the placeholder drawn beneath;
            // crossfade fades the image in once it loads.
            AsyncImage(ImageRequest.Builder(LocalContext.current).data(cover).crossfade(true).build(), "Banner",
                Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // The 60dp fade is drawn over the cover and under the texts, following their order in
            // the Box.
            Canvas(Modifier.fillMaxWidth().height(60.dp).align(Alignment.BottomCenter), onDraw = SpotItemCanvasLambda)
            Column(Modifier.align(Alignment.BottomStart).padding(10.dp)) {
                // One line only; with no overflow set, a longer name is cut off at the card edge.
                Text(name, color = Color.White, fontSize = 15.sp, maxLines = 1)
                // Only scenic spots pass a distance; shops, stays, tours and articles pass null
                // and show the name alone.
                if (distance != null) Text(distance, color = Color.White, fontSize = 12.sp)
            }
        }
    }
}
