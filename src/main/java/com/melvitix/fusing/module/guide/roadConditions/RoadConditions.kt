/*
 * Shows a scrollable list of road sections with their traffic state in both travel directions,
 * drawn in Jetpack Compose under a translucent toolbar. onCreate sends a tracking event, requests
 * the list for the current language, and then sets the content. The content is one Box. The list
 * is drawn first and the toolbar last, so the toolbar floats over the list as it scrolls. Each
 * entry of vm.list becomes one card built from a section name and its direction records. Tapping a
 * card opens RoadConditionMap for that section. The helper composables map a congestion level
 * string to matching dot and tile colours.
 */
package com.melvitix.fusing.module.guide.roadConditions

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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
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
import com.melvitix.fusing.module.guide.roadConditions.model.RoadConditionsModel
import com.melvitix.fusing.module.guide.roadConditions.viewModel.RoadConditionsViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point. The screen reads all its data from vm.list, whose entries map a section name
 * to that section's direction records.
 */
@AndroidEntryPoint
class RoadConditions : Hilt_RoadConditions() {
    private val vm by viewModels<RoadConditionsViewModel>()

    /**
     * The order matters: setDecorFitsSystemWindows comes before setContent so the insets padding
     * used below has system bars to pad against. getList is called before the content exists, so
     * the first composition already reads from vm.list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendTracker(
            "北橫路況", "列表"
        )

        // Lets the content draw behind the status and navigation bars. statusBarsPadding and
        // navigationBarsPadding are what keep the toolbar and the last list item clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        vm.getList(getLang())
        setContent {
            // 0xE6 alpha is 230/255, about 90% opaque white. This is the same colour as the
            // toolbar Surface, so the status bar and toolbar read as one band.
            InitStatusBar(
                Color(
                    0xFF,
                    0xFF,
                    0xFF,
                    0xE6
                )
            )

            // Rebuilt each time setContent recomposes. The list items come straight from vm.list
            // while the LazyColumn content lambda runs.
            InitView()
        }
    }

    /**
     * Stacks three layers in the Box: a background split, the list, and the toolbar on top.
     * InitLocation is called after the Box, as a sibling at the same level.
     */
    @Composable
    private fun InitView() {
        Box(
            modifier = Modifier.background(Color.White),
        ) {
            // Paints the left half of the screen light grey behind the list. The Box stays white,
            // so the list sits on a two-tone backdrop.
            Spacer(
                Modifier
                    .background(Color(0xF6, 0xF6, 0xF6))
                    .fillMaxHeight()
                    .fillMaxWidth(0.5f)
            )
            // The 10dp horizontal padding insets every card. spacedBy(8dp) adds gaps only between
            // lazy items, not inside one.
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Reserves room under the overlaid toolbar so the first rows start below it. It is
                // the status bar inset plus 56dp of toolbar height plus 4dp plus 10dp, which is
                // 70dp below the status bar.
                item(contentType = "TitleSpacer") {
                    Spacer(
                        modifier = Modifier.statusBarsPadding().height(
                            56
                                .dp
                                .plus(4.dp)
                                .plus(
                                    10.dp
                                )
                        )
                    )
                }
                // Header card with only the top corners rounded. It is clipped after the shadow so
                // the 1dp shadow still follows the rounded outline.
                item(contentType = "Title") {
                    val shape = RoundedCornerShape(
                        topStart = 15.dp, topEnd = 15.dp, bottomStart = 0.dp, bottomEnd = 0.dp
                    )
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .shadow(
                                elevation = 1.dp,
                                shape = shape,
                            )
                            .clip(shape)
                            .background(Color.White)
                            .padding(15.dp),
                        text = "東西向",
                        fontSize = 16.sp,
                        color = Color(0x38, 0x38, 0x38),
                        textAlign = TextAlign.Center,
                    )
                }

                // Adds one lazy item per map entry, in the map's iteration order.
                // RoadConditionItem relies on this same order when it checks for the last key.
                vm.list.forEach {
                    item(contentType = "Item") {
                        RoadConditionItem(it)
                    }
                }
            }

            // Placed last in the Box so it draws above the LazyColumn. Rows scroll underneath the
            // 90% opaque toolbar.
            InitToolBar()
        }

        InitLocation()
    }

    /**
     * Translucent bar with rounded bottom corners. It holds a back button at the start and a
     * centred title.
     */
    @Composable
    private fun InitToolBar() {
        val shape = RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = 16.dp,
            bottomStart = 16.dp,
        )

        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = shape,
            color = Color(
                0xFF,
                0xFF,
                0xFF,
                0xE6
            ),
            elevation = 0.dp
        ) {
            // 顯示NavBar
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .height(56.dp)
            ) {
                // finish() closes this activity and returns to whatever started it.
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            finish()
                        },
                )

                // Limited to 45% of the width and ellipsised so a long title cannot run under the
                // 50dp back button at the start.
                Text(
                    text = stringResource(id = R.string.beiheng_road_conditions),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45f),
                    color = Color(0x2A, 0x2A, 0x2A),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

    /**
     * Draws one section card. The card's top row holds the name, the second row holds up to two
     * direction tiles, and a pair of arrows follows when this is not the final section.
     */
    @Composable
    private fun RoadConditionItem(it: Map.Entry<String, List<RoadConditionsModel>>) {
        // The modifier order shapes the card. The shadow uses the full bounds, and padding(4dp)
        // then leaves room for the shadow to show. clip and background form the white card, and
        // the inner 15dp padding sits before clickable. Taps therefore only register inside that
        // inner padding, not on the card's margin.
        Column(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(15),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000),
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(15))
                .background(Color.White)
                .fillMaxWidth()
                .padding(15.dp)
                .clickable {
                    // Passes the section name (the map key) as "sectionName". RoadConditionMap
                    // receives the same string that the card shows.
                    Intent(this@RoadConditions, RoadConditionMap::class.java).also { intent ->
                        intent.putExtra("sectionName", it.key)
                        startActivity(intent)
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The empty 40dp Spacer mirrors the 40dp location badge on the right. Because of it,
            // the weighted name text is centred across the whole card rather than shifted left.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(
                    modifier = Modifier.size(40.dp)
                )
                Text(
                    modifier = Modifier.weight(1f),
                    text = it.key,
                    color = Color(0x38, 0x38, 0x38),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .shadow(
                            elevation = 2.dp, shape = RoundedCornerShape(100)
                        )
                        .clip(RoundedCornerShape(100))
                        .background(Color.White)
                        .padding(10.dp), contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(
                            id = R.drawable.icon_location
                        ),
                        contentDescription = "地點示意圖",
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
            // Shows at most two tiles, and each takes weight 1f. If only one direction matches,
            // that tile fills the whole row. If none match, the row is empty.
            Row(
                modifier = Modifier.padding(top = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Takes the first record heading N, NE, E or SE for the left tile. Any later
                // matches are ignored. A direction outside both sets never appears in either tile.
                it.value.firstOrNull {
                    it.direction == "N" || it.direction == "NE" || it.direction == "E" || it.direction == "SE"
                }?.let {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(10.dp))
                            .background(nodeBackgroundColor(it.congestionLevel)),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.padding(15.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Lighter(it.congestionLevel)
                            Text(
                                modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
                                text = it.travelSpeed.toString(),
                                color = Color(76, 76, 76),
                                fontSize = 18.sp,
                            )
                        }
                    }
                }
                // Takes the first record heading NW, W, SW or S for the right tile. These are the
                // complement of the left set among the eight compass points.
                it.value.firstOrNull {
                    it.direction == "NW" || it.direction == "W" || it.direction == "SW" || it.direction == "S"
                }?.let {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(10.dp))
                            .background(nodeBackgroundColor(it.congestionLevel)),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.padding(15.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Lighter(it.congestionLevel)
                            Text(
                                modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
                                text = it.travelSpeed.toString(),
                                color = Color(76, 76, 76),
                                fontSize = 18.sp,
                            )
                        }
                    }
                }
            }
        }

        // Adds the arrow divider under every card except the final one. vm.list cannot be empty
        // here, because this item exists only for one of its entries. keys.last() follows the same
        // iteration order as the forEach above.
        if (vm.list.keys.last() != it.key) {
            Row(
                modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = 10.dp
                ),
                verticalAlignment = Alignment.Top
            ) {
                // The two arrows share the row equally. The second is rotated 180° so it points
                // the opposite way, one under each direction tile.
                Image(
                    modifier = Modifier
                        .weight(1f),
                    painter = painterResource(
                        id = R.drawable.icon_road_condition_arrow
                    ),
                    contentDescription = "路況方向示意圖"
                )
                Image(
                    modifier = Modifier
                        .weight(1f)
                        .rotate(180f),
                    painter = painterResource(
                        id = R.drawable.icon_road_condition_arrow
                    ),
                    contentDescription = "路況方向示意圖"
                )
            }
        }
    }

    /**
     * Draws a traffic-light dot: a 16dp circle at 30% alpha behind a solid 10dp circle of the same
     * colour. For example, "3" gives orange (255,147,48) with a faint orange halo.
     */
    @Composable
    private fun Lighter(it: String) {
        // Only "2", "3" and "4" get warning colours. Any other string falls to green, including an
        // empty string or an unknown level.
        val color = when (it) {
            "2" -> Color(255, 198, 15)
            "3" -> Color(255, 147, 48)
            "4" -> Color(210, 49, 48)
            else -> Color(61, 178, 94)
        }
        Box(
            modifier = Modifier.padding(end = 5.dp), contentAlignment = Alignment.Center
        ) {
            Spacer(
                modifier = Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(color.copy(alpha = 0.3f))
            )
            Spacer(
                modifier = Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }

    /**
     * A pale tint of the matching Lighter colour, used as the tile background. For example, "4"
     * pairs the red dot (210,49,48) with (255,243,243). Unknown levels fall back to the pale
     * green, just as Lighter falls back to green.
     */
    @Composable
    private fun nodeBackgroundColor(it: String) = when (it) {
        "2" -> Color(255, 251, 230)
        "3" -> Color(255, 245, 236)
        "4" -> Color(255, 243, 243)
        else -> Color(236, 250, 240)
    }
}
