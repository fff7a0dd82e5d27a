/*
 * Builds a Compose screen that lists every TownShip value, each with a driving time and distance,
 * and highlights the one equal to the view model's town. onCreate sets the content, which draws
 * the status bar, then InitView, then InitLocation. The lambda InitLocation receives forwards each
 * value to the view model. InitView reads vm.distanceMatrices and vm.town for each row, so these
 * two view-model properties are the state the two halves share.
 */
package com.melvitix.fusing.module.guide.trafficCondition

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.module.guide.trafficCondition.viewModel.TrafficConditionViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * 路況資訊: 由目前位置到各行政區的行車時間 (distance matrix), 標示所在行政區
 */
@AndroidEntryPoint
class TrafficCondition : Hilt_TrafficCondition() {
    /**
     * Lazily created through the default factory that Hilt_TrafficCondition overrides, which lets
     * Hilt supply it.
     */
    private val vm: TrafficConditionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            InitStatusBar(Color(0xFFF7F7F7))
            InitView()
            // Every value InitLocation supplies is passed, with the activity, to both getTown and
            // getDistanceMatrices; InitView reads back what they produce.
            InitLocation {
                vm.getTown(this, it)
                vm.getDistanceMatrices(this, it)
            }
        }
    }

    @Composable
    private fun InitView() {
        Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF7F7F7))) {
            // Fixed 56dp bar placed under the status bar by statusBarsPadding; tapping the back
            // icon finishes the activity.
            Box(modifier = Modifier.fillMaxWidth().statusBarsPadding().height(56.dp)) {
                Image(
                    painter = painterResource(R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart).clickable { finish() }
                )
                Text(text = stringResource(R.string.road_conditions), modifier = Modifier.align(Alignment.Center), color = Color(42, 42, 42), fontSize = 16.sp)
            }
            LazyColumn(modifier = Modifier.padding(horizontal = 15.dp)) {
                // Rows follow TownShip's declaration order and do not depend on the matrices, so
                // every town shows even before any data arrives.
                items(TownShip.values().toList()) { town ->
                    val matrix = vm.distanceMatrices[town]
                    // Only the row whose town equals vm.town gets the pink background; every other
                    // row, and every row while vm.town matches none, is white.
                    Row(
                        modifier = Modifier.padding(vertical = 5.dp).fillMaxWidth().clip(RoundedCornerShape(25))
                            .background(if (town == vm.town) Color(0xFFFDE3F0) else Color.White).padding(15.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = stringResource(town.nameResource), modifier = Modifier.weight(1f), color = Color(0xFF333333), fontSize = 16.sp)
                        // With no matrix for the town, driving_time is filled with "--" and
                        // nothing is appended. With a matrix, its duration fills the string and "
                        // / " plus its distance follows.
                        Text(
                            text = stringResource(R.string.driving_time, matrix?.duration ?: "--") + (matrix?.let { " / ${it.distance}" } ?: ""),
                            color = Color(0xFF686868),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}
