/*
 * Shows a reward-redemption screen built with Jetpack Compose: a toolbar with the point balance
 * and three category tabs, a scrolling list of reward cards, and an error dialog. All data and
 * selection state live in ExchangeViewModel (vm). The composables read list, point, type and
 * errorMsg from it and write type and errorMsg back. Choosing a tab sets vm.type and asks for a
 * new list. The list and point balance are fetched again whenever the activity resumes, and again
 * after a launched screen returns RESULT_OK. Window insets are handled by hand, because onCreate
 * turns off decor fitting before setContent runs.
 */
package com.melvitix.fusing.module.other.exchange

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.exchange.enumerate.ExchangeType
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.melvitix.fusing.module.other.exchange.viewModel.ExchangeViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ExchangeViewPager : Hilt_ExchangeViewPager() {

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration changes
     * and is shared by every composable below.
     */
    internal val vm: ExchangeViewModel by viewModels()

    /**
     * Root layout: the toolbar and the list share a Column, and the error dialog is drawn on top
     * of them whenever vm.errorMsg is not empty.
     */
    @Composable
    private fun InitView() {
        // The remembered flag is overwritten on every composition from vm.errorMsg, so it only
        // mirrors the view model and holds no state of its own.
        val isError =  remember { mutableStateOf(false) }
        isError.value =  !vm.errorMsg.isEmpty()
        // No fillMaxSize here; the Box below takes the height left under the toolbar through
        // weight(1f). navigationBarsPadding keeps the list clear of the navigation bar.
        Column(
            modifier = Modifier
                .background(Color(247, 247, 247))
                .navigationBarsPadding(),
        ) {
            InitToolBar()
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .weight(1f)
            ) {
                // The 80dp bottom padding leaves empty space after the last card so it can scroll
                // up past the screen edge. Items are added without keys, so they are tracked by
                // position.
                LazyColumn(
                    contentPadding = PaddingValues(
                        start = 10.dp,
                        top = 10.dp,
                        end = 10.dp,
                        bottom = 80.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Every entry gets the same contentType, so Compose can reuse any card's
                    // layout for any other entry while scrolling.
                    vm.list.forEach { model ->
                        this.item(contentType = "Item") {
                            ExchangeItem(model = model)
                        }
                    }
                }
            }
        }
        //開啟失敗提示
        if (isError.value) {
            // Dismissing clears vm.errorMsg, which makes isError false on the next composition and
            // so removes the dialog.
            Dialog(onDismissRequest = { vm.errorMsg = "" }) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)  // 高度由內容決定
                        .padding(16.dp),
                    shape = RoundedCornerShape(16.dp),
                ) {
                    // The card content comes from ExchangeErrorContent, which receives this
                    // activity.
                    ExchangeErrorContent(this@ExchangeViewPager).Content()
                }
            }
        }
    }

    /**
     * Header with the back button, the title, the point balance pill and the category tabs. Only
     * its bottom corners are rounded, so it reads as a sheet hanging from the status bar.
     */
    @Composable
    private fun InitToolBar() {
        val shape = RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = 16.dp,
            bottomStart = 16.dp
        )
        // The white fill has alpha 230 of 255, so list content scrolling under the header shows
        // through faintly.
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = shape,
            color = Color(255, 255, 255, 230)
        ) {
            Column {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp)
                ) {
                    // The back action is handed to ExchangeFinishAction with this activity.
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                ExchangeFinishAction(this@ExchangeViewPager)()
                            }
                    )
                    // The title is limited to 45% of the width and ellipsized, so a long title
                    // cannot run into the back icon or the point pill.
                    Text(
                        text = "兌換獎勵",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        color = Color(42, 42, 42),
                        fontSize = 16.sp,
                    )
                    // RoundedCornerShape(100) uses a 100-percent corner size, which turns the
                    // clipped background into a pill whatever the content width.
                    Row(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .align(Alignment.CenterEnd)
                            .clip(shape = RoundedCornerShape(100))
                            .background(Color(234, 234, 234, 255))
                            .padding(5.dp),
                    ) {
                        // Shows the user's current balance as read from vm.point on each
                        // composition.
                        Text(
                            modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
                            text = vm.point.toString(),
                            color = Color(243, 54, 153, 255),
                            fontSize = 16.sp
                        )
                        Box(
                            modifier = Modifier
                                .clip(shape = RoundedCornerShape(100))
                                .background(Color.White)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.icon_coin),
                                contentDescription = "點數示意圖",
                                modifier = Modifier.size(22.dp)
                            )
                        }
                    }
                }
                RoutingType()
            }
        }
    }

    /**
     * Three equal-weight tabs on a grey pill track. Exactly one tab looks selected, the one whose
     * ExchangeType equals vm.type.
     */
    @Composable
    private fun RoutingType() {
        Row(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 5.dp)
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(100))
                .background(Color(247, 247, 247))
                .padding(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ExchangeTypeItem(
                modifier = Modifier.weight(1f),
                type = ExchangeType.OnSite,
                name = "在地兌換"
            )
            ExchangeTypeItem(
                modifier = Modifier.weight(1f),
                type = ExchangeType.Coupon,
                name = "線上好康"
            )
            ExchangeTypeItem(
                modifier = Modifier.weight(1f),
                type = ExchangeType.Redeemed,
                name = "已兌換"
            )
        }
    }

    /**
     * One tab. When selected it gets a white, shadowed pill and pink text; otherwise it stays flat
     * with dark text.
     */
    @Composable
    private fun ExchangeTypeItem(
        modifier: Modifier = Modifier, type: ExchangeType = ExchangeType.OnSite,
        name: String = "兌換獎勵"
    ) {
        // Selection is worked out on each composition by comparing with vm.type, so the tab itself
        // holds no selection state.
        val isSelected = (vm.type == type)
        Box(
            modifier = modifier
                .then(
                    if (isSelected) Modifier
                        .clip(RoundedCornerShape(100))
                        .padding(2.dp)
                        .shadow(
                            elevation = 2.dp,
                            shape = RoundedCornerShape(100),
                        )
                        .background(Color.White) else Modifier
                )
                .clickable {
                    // The new type is written before getList(lang) is called, so the request is
                    // made after the selection has changed. Tapping the tab that is already
                    // selected still sends a request.
                    vm.type = type
                    vm.getList(lang)
                }
                .then(modifier),
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = Modifier.padding(5.dp),
                text = name,
                color = if (isSelected) Color(243, 54, 153) else Color(42, 42, 42),
                fontSize = 14.sp
            )
        }
    }

    /**
     * A reward card: a 115dp square cover image with status badges on the left, and the title, an
     * optional distance and the point cost on the right. Tapping it goes to ExchangeItemClick with
     * the model, the activity and this card's launcher.
     */
    @Composable
    fun ExchangeItem(model: ExchangeModel) {
        // Each card registers its own launcher. Only a RESULT_OK return refreshes the list and the
        // balance; any other result code is ignored.
        val launcher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    vm.getList(lang)
                    vm.getPoint(lang)
                }
            }
        // Modifier order matters here. The shadow is drawn outside the 4dp padding, and clip comes
        // before background and clickable, so both the white fill and the ripple keep the rounded
        // corners. IntrinsicSize.Min gives the card a definite height for the fillMaxSize Row and
        // the weighted Spacer inside.
        Box(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(16.dp),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000),
                )
                .padding(4.dp)
                .clip(shape = RoundedCornerShape(16.dp))
                .background(Color.White)
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .clickable(onClick = ExchangeItemClick(model, this@ExchangeViewPager, launcher))
        ) {
            Row(modifier = Modifier.fillMaxSize()) {
                Box(
                    modifier = Modifier
                        .width(115.dp)
                        .aspectRatio(1f)
                ) {
                    // The same square default drawable is used while loading and on failure, so a
                    // card never shows an empty image slot.
                    val request = ImageRequest.Builder(context = this@ExchangeViewPager)
                        .data(model.imageCover)
                        .placeholder(R.drawable.default_image_square)
                        .error(R.drawable.default_image_square)
                        .crossfade(true)
                        .build()
                    AsyncImage(
                        model = request,
                        contentDescription = "Banner",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                    // The badges stack from the top-left corner, so an item that is both exchanged
                    // and sold out shows both.
                    Column(modifier = Modifier.align(Alignment.TopStart)) {
                        if (model.exchanged) {
                            Text(
                                modifier = Modifier
                                    .padding(5.dp)
                                    .clip(RoundedCornerShape(16.dp))
                                    .background(Color(243, 54, 153, 255))
                                    .padding(horizontal = 10.dp, vertical = 5.dp),
                                text = "已兌換",
                                color = Color(255, 255, 255),
                                fontSize = 14.sp
                            )
                        }
                        // Only an exact 0 counts as sold out. For example, remaining = 0 gives the
                        // grey badge, grey point text and the dimming overlay, while remaining = 3
                        // gives none of them.
                        if (model.remaining == 0) {
                            Text(
                                modifier = Modifier
                                    .padding(5.dp)
                                    .clip(RoundedCornerShape(16.dp))
                                    .background(Color(104, 104, 104, 255))
                                    .padding(horizontal = 10.dp, vertical = 5.dp),
                                text = "被兌畢",
                                color = Color(255, 255, 255),
                                fontSize = 14.sp
                            )
                        }

                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                ) {
                    Text(
                        text = model.title,
                        color = Color(42, 42, 42, 255),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    // Pushes the distance row and the point pill to the bottom of the card, below
                    // the title.
                    Spacer(modifier = Modifier.weight(1f))
                    // The distance appears only when a location is known and the item has at least
                    // one store. Only the first store in the list is measured.
                    if (location != null && model.store?.isNotEmpty() == true) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                modifier = Modifier.size(14.dp),
                                painter = painterResource(id = R.drawable.icon_find_tour),
                                contentDescription = "距離圖示"
                            )
                            // location is read again with !!; the null check in the if above is
                            // what guards these reads.
                            val distance = vm.getDistance(
                                storeModel = model.store!!.first(),
                                latitude = location!!.latitude,
                                longitude = location!!.longitude
                            )
                            Text(
                                modifier = Modifier.padding(start = 5.dp),
                                text = distance,
                                color = Color(0xFF686868),
                                fontSize = 13.sp
                            )
                        }


                    }
                    // The leading weighted Spacer pushes the price pill to the right edge.
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Spacer(modifier = Modifier.weight(1f))
                        Row(
                            modifier = Modifier
                                .clip(shape = RoundedCornerShape(100))
                                .background(Color(234, 234, 234, 255))
                                .padding(start = 5.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The cost turns grey when the item is already exchanged or sold out,
                            // matching the overlay condition below.
                            Text(
                                modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
                                text = model.point.toString(),
                                color = if (model.exchanged || model.remaining == 0)
                                        Color(104, 104, 104, 255) else Color(
                                    243,
                                    54,
                                    153,
                                    255
                                ),
                                fontSize = 13.sp,
                            )
                            Box(
                                modifier = Modifier
                                    .clip(shape = RoundedCornerShape(100))
                                    .background(Color.White)
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.icon_coin),
                                    contentDescription = "點數示意圖",
                                    modifier = Modifier.size(22.dp)
                                )
                            }
                        }
                    }
                }
            }
            // Unavailable cards get a full-size overlay: 0x1A000000 is black with alpha 0x1A,
            // about 10%, which dims the whole card.
            if (model.exchanged || model.remaining == 0) {
                Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0x1A000000))
                )
            }
        }
    }

    /**
     * Runs on first start too, after onCreate, so this is where the initial point balance and list
     * are requested. It runs again on every return to the screen.
     */
    override fun onResume() {
        super.onResume()
        vm.getPoint(lang)
        vm.getList(lang)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turning off decor fitting lets content draw behind the system bars, which is why the
        // layout adds statusBarsPadding and navigationBarsPadding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Sent from onCreate, so it fires again whenever the activity is recreated.
        sendTracker("任務", "兌換專區")
        // InitStatusBar runs first, then the screen, then InitLocation, all inside the same
        // composition.
        setContent {
            InitStatusBar()
            InitView()
            InitLocation()
        }
    }
}
