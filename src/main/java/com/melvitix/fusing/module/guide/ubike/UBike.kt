/*
 * Shows a scrollable list of bike stations held in the view model, drawn under a translucent
 * toolbar, with each station on a card. onCreate asks the view model to load the list for the
 * activity's language before any UI is composed, and the list is then read from vm.list. Tapping a
 * card opens UBikeMap with that station passed as the "model" extra. The toolbar's map icon opens
 * UBikeMap with no extra. When a location is available, each card also shows a distance text
 * computed by the view model.
 */
package com.melvitix.fusing.module.guide.ubike

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.ubike.model.UBikeModel
import com.melvitix.fusing.module.guide.ubike.viewModel.UBikeViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

/**
 * Hilt needs this annotation so that the view model obtained through viewModels can have its
 * dependencies injected.
 */
@AndroidEntryPoint
class UBike : Hilt_UBike() {
    /**
     * The view model is scoped to this activity, so it is kept across configuration changes and is
     * not rebuilt on every composition.
     */
    private val vm by viewModels<UBikeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendTracker("列表")
        // Content is drawn edge to edge from here on, which is why the toolbar and list apply
        // status-bar and navigation-bar padding themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The load starts before setContent, so the first composition already reads from the same
        // vm.list instance.
        vm.getList(this.lang)
        setContent {
            // Uses the same translucent white as the toolbar Surface so the status bar area
            // matches the bar below it.
            InitStatusBar(color = Color(255, 255, 255, 230))
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        Box(
            modifier = Modifier
                .background(Color(0xFFF7F7F7)),
            contentAlignment = Alignment.TopStart
        ) {
            // The list is declared before the toolbar inside the Box, so the toolbar is drawn over
            // it and list items scroll underneath it.
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // This item reserves the status bar and toolbar height, plus the 8 dp spacedBy gap,
                // before the first station.
                item(contentType = "TitleSpacer") {
                    Spacer(
                        modifier = Modifier
                            .statusBarsPadding()
                            .height(56.dp)
                    )
                }
                // Adds one item per station in list order, with no key, so items are identified by
                // their position.
                vm.list.forEach { ubike ->
                    item(contentType = "Item") {
                        UBikeItem(ubike)
                    }
                }
            }
            // Declared last so it draws on top of the LazyColumn, which fills the same Box.
            InitToolBar()
        }
        // 初始化定位
        InitLocation()
    }

    /**
     * 標題列
     */
    @Composable
    private fun InitToolBar() {
        // Only the bottom corners are rounded, so the bar stays flush with the top edge and curves
        // where it meets the list.
        val roundedCornerShape = RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = 16.dp,
            bottomStart = 16.dp
        )
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = roundedCornerShape,
            color = Color(255, 255, 255, 230)
        ) {
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .height(56.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // 返回icon
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable { finish() }
                )
                // 標題
                Text(
                    text = stringResource(id = R.string.bike),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45f),
                    color = Color(0xFF2A2A2A),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
                // 地圖icon
                Image(
                    painter = painterResource(id = R.drawable.icon_location),
                    contentDescription = "地圖圖示",
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 0.dp)
                        .size(24.dp)
                        .align(Alignment.CenterEnd)
                        .clickable
                        {
                            // Starts the map screen with no "model" extra, unlike a card tap,
                            // which passes the chosen station.
                            Intent(this@UBike, UBikeMap::class.java).apply {
                                startActivity(this)
                            }
                        },
                )
            }
        }
    }

    /**
     * Item 視圖
     * @param model U Bike Model
     */
    @Composable
    fun UBikeItem(model: UBikeModel) {
        // Modifier order sets the card's look: the shadow comes first and the 4 dp padding leaves
        // room for it, the clip comes before the white background, and the 15 dp inner padding
        // comes before clickable, so the click ripple covers only the padded content area.
        Column(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .padding(15.dp)
                .clickable {
                    Intent(this, UBikeMap::class.java).apply {
                        // The station is stored as a Serializable under the key "model", so
                        // UBikeModel must implement Serializable or this cast throws when the card
                        // is tapped.
                        this.putExtra("model", model as Serializable)
                        startActivity(this)
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_guide_bike),
                    contentDescription = "UBike 示意圖",
                    modifier = Modifier
                        .size(20.dp)
                        .padding(end = 5.dp)
                )
                // Shows the station name beside a 20 dp icon, and the icon's 5 dp end padding is
                // taken from inside those 20 dp.
                Text(
                    text = model.name,
                    color = Color(0xFF2A2A2A),
                    fontSize = 18.sp
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fills the bike_station_state format with sbi first, then bemp, and weight(1f)
                // takes the remaining row width so the distance group is pushed to the right end.
                Text(
                    text = stringResource(
                        id = R.string.bike_station_state,
                        model.sbi, model.bemp
                    ),
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF686868),
                    fontSize = 15.sp
                )
                // The distance group is added only when location is non-null, so cards composed
                // without a location show just the station state text.
                if (location != null) {
                    Row (
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_journey),
                            contentDescription = "距離圖示",
                            modifier = Modifier.size(15.dp)
                        )
                        // The view model returns the distance as ready-to-show text, computed from
                        // this station and the current latitude and longitude.
                        val distance =
                            vm.getDistance(model, location!!.latitude, location!!.longitude)
                        Text(
                            text = distance,
                            modifier = Modifier.padding(start = 5.dp),
                            color = Color(0xFF686868),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }

    }
}
