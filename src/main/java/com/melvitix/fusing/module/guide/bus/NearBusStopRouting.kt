/*
 * Lists every bus route that serves a nearby stop and opens the route's stop screen when a row is
 * tapped. onCreate reads the stop from the launching intent and asks the view model to load route
 * relations by the stop's name. It then sets Compose content in which InitView puts the toolbar
 * above a lazy list with one StopItem per entry in vm.relations. Each StopItem copies its relation
 * into a BusModel.Routing, resolves a BusDirection from it and starts BusStop with both as extras.
 */
package com.melvitix.fusing.module.guide.bus

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.melvitix.fusing.module.guide.bus.enumeration.BusDirection
import com.melvitix.fusing.module.guide.bus.model.BusModel
import com.melvitix.fusing.module.guide.bus.viewModel.BusNearStopViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * 擷取某站所有的公車路線
 */
@AndroidEntryPoint
class NearBusStopRouting : Hilt_NearBusStopRouting() {

    /**
     * Activity-scoped view model obtained through the viewModels delegate with Hilt injection;
     * InitView reads its relations list, which getStopRoutingRelation is called to fill.
     */
    private val vm by viewModels<BusNearStopViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars from here on, so the column and toolbar apply
        // navigationBarsPadding and statusBarsPadding themselves to keep clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The cast is unchecked, so the activity must be started with a BusModel.NearStop under
        // "model"; a missing or differently typed extra throws here. Only the stop's name is
        // passed to the lookup, and it runs again on every onCreate, including recreation.
        vm.getStopRoutingRelation((intent.getSerializableExtra("model") as BusModel.NearStop).name)

        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        Column(
            modifier = Modifier
                .background(Color(247, 247, 247))
                .navigationBarsPadding(),
        ) {
            InitToolBar()

            // weight(1f) gives the list all height left under the toolbar in the Column; rows are
            // 10dp apart with 10dp of padding at the top and bottom of the list.
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .weight(1f),
                contentPadding = PaddingValues(0.dp, 10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // No item keys are given, so list items are identified by their position in
                // vm.relations.
                vm.relations.forEach {
                    item(contentType = "Item") {
                        StopItem(it)
                    }
                }
            }
        }
    }

    /**
     * ToolBar
     */
    @Composable
    private fun InitToolBar() {
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp))
                .background(Color.White)
        ) {
            Column {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                // Closes this activity and returns to the screen that launched it.
                                finish()
                            }
                    )

                    // Centred at 45% of the bar's width so the title stays clear of the back icon
                    // on the left and the location icon on the right.
                    Text(
                        text = stringResource(id = R.string.near_bus_stop),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        color = Color(0xFF2A2A2A),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )

                    Image(
                        painter = painterResource(id = R.drawable.icon_location),
                        contentDescription = "地圖圖示",
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 0.dp)
                            .size(24.dp)
                            .align(Alignment.CenterEnd)
                            .clickable {
                            }
                    )
                }
            }
        }
    }

    /**
     * 路線Item
     * @param relation StopRoutingRelation
     */
    @Composable
    fun StopItem(relation: BusModel.StopRoutingRelation = BusModel.StopRoutingRelation()) {
        // Modifier order matters: the shadow wraps the whole card, the 4dp padding is outer margin
        // around it, then the content is clipped to 25% rounded corners and filled white, and the
        // 15dp padding is the card's inner spacing.
        Row(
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
                    // Only routeName, departure and destination are copied into the new Routing;
                    // its other fields keep their defaults. The direction is the first
                    // BusDirection whose typeCode equals relation.directNum. For example, a
                    // directNum that matches no typeCode makes firstOrNull return null, and that
                    // null is what BusStop receives as "direction".
                    startActivity(
                        Intent(this, BusStop::class.java)
                            .putExtra("model", BusModel.Routing().apply {
                                routeName = relation.routeName
                                departure = relation.departure
                                destination = relation.destination
                            })
                            .putExtra(
                                "direction",
                                BusDirection.values().firstOrNull { it.typeCode == relation.directNum })
                    )
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            //路線
            Text(
                text = relation.routeName,
                modifier = Modifier.weight(1f),
                color = Color(0xFF2A2A2A),
                fontSize = 18.sp
            )

            //起訖站
            Column(modifier = Modifier.weight(5f)) {
                // This column takes 5 of the row's 6 weight shares and the route name takes 1, so
                // on a 360dp-wide row the name gets about 60dp. The forward text is shown above
                // the direction text, which is smaller and grey.
                Text(
                    text = relation.forward,
                    color = Color(0xFF2A2A2A),
                    fontSize = 18.sp
                )
                Text(
                    text = relation.direction,
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                    color = Color(0xFF686868),
                    fontSize = 15.sp
                )
            }
        }
    }
}
