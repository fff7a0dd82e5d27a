/*
 * Shows one on-site exchange item, passed in as an ExchangeModel under the "model" extra, together
 * with the user's point balance, which the view model reloads on every resume. The Compose tree is
 * a toolbar with the balance, then a scrolling column with the banner, the item info and the store
 * list; every part reads the same model field, which must be set in onCreate before setContent
 * runs. From the store list, the map button opens ExchangeMap and each store's button either opens
 * ExchangeConfirm or shows an insufficient-points dialog. An OK result from the map is passed back
 * to this screen's caller; an OK result from the confirm screen just closes this screen.
 */
package com.melvitix.fusing.module.other.exchange

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.melvitix.fusing.module.other.exchange.viewModel.ExchangeViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

/**
 * A Hilt entry point, so the view model below can be built with its injected dependencies;
 * getLang, InitStatusBar and InitLocation are inherited from BaseActivity.
 */
@AndroidEntryPoint
class ExchangeOnSiteContent : Hilt_ExchangeOnSiteContent() {
    /**
     * Assigned once in onCreate and then only read by the composables; any read before that
     * assignment throws, so nothing that uses it may run earlier.
     */
    internal lateinit var model: ExchangeModel

    /**
     * Scoped to this activity, so it survives configuration changes; its point value is the
     * balance shown in the toolbar and checked by every exchange button.
     */
    internal val vm: ExchangeViewModel by viewModels()

    /**
     * Runs after onCreate and again each time the screen comes back to the foreground, for example
     * after returning from the confirm or map screen, so the balance is reloaded each time the
     * user returns.
     */
    override fun onResume() {
        super.onResume()
        vm.getPoint(getLang())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars; that is why the layout adds status-bar and
        // navigation-bar padding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The launching intent must carry an ExchangeModel under "model"; if it is missing or of
        // another type, the cast throws and the screen never shows.
        model = intent.getSerializableExtra("model") as ExchangeModel
        // Sent from onCreate, so it fires once per creation of the screen, not on every resume
        // like the point reload.
        sendTracker("在地兌換", model.title)
        // The composables below read model, so the content is set only after the assignment above.
        setContent {
            InitStatusBar()
            InitView()
            InitLocation()
        }
    }

    @Composable
    private fun InitView() {
        // The navigation-bar padding keeps the bottom of the list clear of the system navigation
        // bar, which the content now draws under.
        Column(
            modifier = Modifier
                .background(Color(247, 247, 247))
                .navigationBarsPadding(),
        ) {
            InitToolBar()
            // weight(1f) gives the scrolling column only the height left below the toolbar, so the
            // list scrolls inside that space and the toolbar stays fixed.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .weight(1f)
            ) {
                Banner()
                Info()
                Locations()
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        // Only the bottom two corners are rounded, so the bar sits flush against the top edge of
        // the screen.
        val shape = RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = shape,
            color = Color(255, 255, 255, 230),
            elevation = 0.dp,
        ) {
            Column {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp),
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable { finish() },
                    )
                    // Limiting the title to 45% of the bar's width keeps it centred and clear of
                    // the back icon and the balance pill; longer titles end in an ellipsis.
                    Text(
                        text = "兌換內容",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        color = Color(42, 42, 42),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                    )

                    // The balance pill: padding, clip, background and padding again give an inner
                    // gap of 5dp around the number and the coin icon.
                    Row(modifier = Modifier
                        .padding(end = 10.dp)
                        .align(Alignment.CenterEnd)
                        .clip(RoundedCornerShape(100))
                        .background(Color(234, 234, 234, 255))
                        .padding(5.dp)
                    ) {
                        // Shows whatever vm.point holds when this composes; onResume refreshes it.
                        Text(
                            modifier = Modifier.padding(5.dp, 0.dp),
                            text = vm.point.toString(), color = Color(243, 54, 153, 255), fontSize = 16.sp,
                        )
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(100))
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
    }

    @Composable
    private fun Banner() {
        // The 16:9 ratio fixes the banner height from its width; on a 360dp-wide screen the 10dp
        // side padding leaves 340dp, so the banner is 340 × 9 / 16 = 191.25dp tall.
        Box(
            modifier = Modifier
                .padding(top = 15.dp)
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .shadow(2.dp, RoundedCornerShape(15.dp))
                .background(Color.White)
                .clip(RoundedCornerShape(15.dp))
        ) {
            // The same default image serves as placeholder while loading and as fallback on error,
            // so the box is never empty; crossfade fades the loaded cover in.
            val request = ImageRequest.Builder(this@ExchangeOnSiteContent)
                .data(model.imageCover)
                .placeholder(R.drawable.default_image_16x9)
                .error(R.drawable.default_image_16x9)
                .crossfade(true)
                .build()
            AsyncImage(
                model = request, contentDescription = "Banner", modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The cost badge: a 40dp outer circle, then an inner circle inset by 3dp (34dp wide),
            // which leaves a 3dp ring, with the cost text on top.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(10.dp)
                    .size(40.dp), contentAlignment = Alignment.Center
            ) {
                Spacer(
                    Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(100))
                        .background(
                            when {
                                // Pink only while the item is both not yet exchanged and not at
                                // zero remaining; if either fails, the badge turns grey, for
                                // example exchanged = false with remaining = 0 gives grey.
                                !model.exchanged && model.remaining != 0 -> Color(
                                    0xFFEFB3D3
                                )

                                else -> Color(0xFFD7D7D7)
                            }
                        )
                )
                Spacer(
                    Modifier
                        .fillMaxSize()
                        .padding(3.dp)
                        .clip(RoundedCornerShape(100))
                        .background(
                            when {
                                // Uses the same condition as the outer ring, so ring and fill
                                // always switch colour together.
                                !model.exchanged && model.remaining != 0 -> Color(
                                    0xFFF33699
                                )

                                else -> Color(0xFF686868)
                            }
                        )
                )
                // A cost of 50 shows as "-50".
                Text(
                    text = "-" + model.point,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500)
                )
            }
            // Dim the banner and show the status labels once exchanged or sold out
            if (model.exchanged || model.remaining == 0) {
                // Alpha 26 of 255 is about a 10% black wash over the whole banner, greying it out
                // beneath the labels.
                Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0, 0, 0, 26))
                )
                // Both labels can show at once, stacked in the top-left corner, when the item is
                // exchanged and none remain.
                Column {
                    if (model.exchanged) {
                        Text(
                            modifier = Modifier
                                .padding(5.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(Color(243, 54, 153, 255))
                                .padding(10.dp, 5.dp),
                            text = "已兌換",
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }
                    // Checks for exactly zero, the same test the badge uses.
                    if (model.remaining == 0) {
                        Text(
                            modifier = Modifier
                                .padding(5.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(Color(104, 104, 104, 255))
                                .padding(10.dp, 5.dp),
                            text = "被兌畢",
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun Info() {
        // Title and description are centred; the effective-time row below fills the width instead.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = model.title,
                color = Color(42, 42, 42, 255),
                fontSize = 22.sp
            )
            Text(
                text = model.description,
                color = Color(42, 42, 42, 255),
                fontSize = 17.sp
            )
            // The notice row is left out when effectiveTime is empty, so items without a time
            // window show only title and description.
            if (model.effectiveTime.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .padding(0.dp, 15.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(25))
                        .background(Color(255, 0, 84, 26))
                        .padding(10.dp)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_attention),
                        contentDescription = "提醒事項示意圖",
                        modifier = Modifier.size(20.dp),
                        colorFilter = ColorFilter.tint(Color(243, 54, 153, 255))
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = model.effectiveTime,
                        color = Color(243, 54, 153, 255),
                        fontSize = 16.sp
                    )
                }
            }
        }
    }

    @Composable
    private fun Locations() {
        // The whole section, heading and map button included, is absent when store is null or
        // empty, and the map launcher is registered only in this branch.
        if (!model.store.isNullOrEmpty()) {
            val launcher =
                rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
                    if (it.resultCode == Activity.RESULT_OK) {
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    }
                }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(0.dp, 15.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp, 0.dp, 0.dp, 10.dp)
                ) {
                    Text(
                        text = "兌換地點",
                        modifier = Modifier.weight(1f),
                        color = Color(42, 42, 42, 255),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .shadow(
                                2.dp,
                                RoundedCornerShape(100),
                                ambientColor = Color(0x29000000),
                                spotColor = Color(0x29000000)
                            )
                            .clip(RoundedCornerShape(100))
                            .background(Color.White)
                            .padding(10.dp, 5.dp)
                            .clickable {
                                // The map screen gets the same model, so it can show the stores
                                // listed here.
                                val intent = Intent(
                                    this@ExchangeOnSiteContent,
                                    ExchangeMap::class.java
                                )
                                intent.putExtra("model", model)
                                launcher.launch(intent)
                            }
                    ) {
                        Text(text = "看地圖", color = Color(124, 124, 124, 255), fontSize = 15.sp)
                        Image(
                            painter = painterResource(id = R.drawable.icon_mission_map),
                            contentDescription = "地圖按鈕示意圖",
                            modifier = Modifier
                                .padding(start = 5.dp)
                                .size(14.dp),
                            colorFilter = ColorFilter.tint(Color(243, 54, 153, 255))
                        )
                    }
                }
                // Stores are laid out in list order with 5dp between cards; each gets its own
                // dialog state and launcher.
                Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    model.store?.forEach {
                        LocationItem(it)
                    }
                }
            }
        }
    }

    @Composable
    private fun LocationItem(store: ExchangeModel.Store) {
        // Remembered per store card, so opening the dialog from one card does not affect the
        // others.
        val showDialog = remember { mutableStateOf(false) }
        // An OK from the confirm screen closes this screen without calling setResult, unlike the
        // map path above; other results keep it open so the user can try another store.
        val launcher =
            rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
        // The 4dp padding after the shadow leaves room for the shadow around the rounded white
        // card; the final 15dp is the inner spacing.
        Box(
            modifier = Modifier
                .shadow(
                    4.dp, RoundedCornerShape(25),
                    ambientColor = Color(0x29000000),
                    spotColor = Color(0x29000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .fillMaxWidth()
                .padding(15.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
            ) {
                // The text column takes all the width the button does not need, so long titles and
                // addresses wrap instead of pushing the button off the card.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = store.title, fontSize = 16.sp, color = Color(42, 42, 42))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_location),
                            contentDescription = "地址示意圖",
                            modifier = Modifier.size(12.dp)
                        )
                        Text(
                            text = store.address,
                            fontSize = 14.sp,
                            color = Color(104, 104, 104, 255)
                        )
                    }
                }
                Spacer(
                    modifier = Modifier.width(10.dp)
                )
                // Min intrinsic height plus the weighted spacer below keeps the button pinned to
                // the top of the row when the store text wraps to several lines.
                Column(modifier = Modifier.height(IntrinsicSize.Min)) {
                    // When already exchanged, a tap does nothing; the button stays enabled but
                    // only its colours change.
                    Button(
                        onClick = {
                            if (!model.exchanged) {
                                // The cost is compared with the balance held in the view model,
                                // for example cost 50 with balance 50 opens the confirm screen,
                                // but balance 49 shows the dialog.
                                if (model.point <= vm.point) {
                                    val intent = Intent(
                                        this@ExchangeOnSiteContent,
                                        ExchangeConfirm::class.java
                                    )
                                    // The confirm screen gets both the item and the chosen store.
                                    intent.putExtra("model", model)
                                    intent.putExtra("store", store)
                                    launcher.launch(intent)
                                } else {
                                    // Not enough points: show the message dialog instead
                                    showDialog.value = true
                                }
                            }
                        },
                        shape = RoundedCornerShape(100),
                        border = BorderStroke(
                            1.dp,
                            if (model.exchanged) Color(0xFFEAEAEA) else Color(243, 54, 153, 255)
                        ),
                        colors = ButtonDefaults.buttonColors(backgroundColor = if (model.exchanged) Color(0xFFEAEAEA) else Color.White)
                    ) {
                        // Label and colours follow exchanged alone; a sold-out item that is not
                        // exchanged still shows the pink "兌換" button here.
                        Text(
                            text = if (model.exchanged) "已兌換" else "兌換",
                            fontSize = 14.sp,
                            color = if (model.exchanged) Color(68, 68, 68, 255) else Color(
                                243,
                                54,
                                153,
                                255
                            )
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
        // The dialog is drawn outside the card, and each dismissal path sets the flag back to
        // false so the next tap can open it again.
        if (showDialog.value) {
            MessageDialog(
                onDismiss = { showDialog.value = false }
            )
        }
    }

    @Composable
    private fun MessageDialog(onDismiss: () -> Unit) {
        // Tapping outside or pressing back calls the same onDismiss as the confirm button, so
        // every way out clears the caller's flag.
        Dialog(onDismissRequest = onDismiss) {
            // IntrinsicSize.Min sizes the card to its text and button, not to the full dialog
            // height.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(16.dp),
                shape = RoundedCornerShape(16.dp)
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The only message this dialog shows; it is opened only from the
                    // insufficient-points branch of the exchange button.
                    Text(text = "點數不足", fontSize = 16.sp, color = Color(42, 42, 42))
                    Spacer(modifier = Modifier.height(10.dp))
                    Button(onClick = onDismiss) {
                        Text(text = "確定")
                    }
                }
            }
        }
    }
}
