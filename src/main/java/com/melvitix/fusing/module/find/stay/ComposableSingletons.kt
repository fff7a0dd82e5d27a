/*
 * Keeps reusable composable lambdas as single object-level instances, so the same lambda objects
 * are passed each time instead of new ones being created. Two are empty content slots. The other
 * two are row contents that pair a 20 dp icon with a 15 sp dark-grey label, one for a nearby bus
 * stop and one for nearby parking.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

internal object ComposableSingletons {
    // Empty content slots
    val linkAreaPermissionNotGrantedContent: @Composable () -> Unit = {}
    val telPermissionNotGrantedContent: @Composable () -> Unit = {}
    /**
     * The image's accessibility description is a hard-coded Chinese string, while the visible
     * label comes from string resources. The end padding is applied inside the 20 dp size, which
     * leaves a gap between the icon and the text.
     */
    val nearBusStopButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(
                R.drawable.icon_bus_stop
            ),
            contentDescription = "公車站牌示意圖",
            modifier = Modifier
                .size(20.dp)
                .padding(end = 5.dp)
        )
        Text(
            text = stringResource(R.string.near_bus_stop),
            color = Color(0xFF2A2A2A),
            fontSize = 15.sp
        )
    }
    /**
     * Same layout as nearBusStopButtonContent; only the icon, the description and the label resource differ.
     */
    val nearParkingButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(
                R.drawable.icon_parking
            ),
            contentDescription = "停車場示意圖",
            modifier = Modifier
                .size(20.dp)
                .padding(end = 5.dp)
        )
        Text(
            text = stringResource(R.string.near_parking),
            color = Color(0xFF2A2A2A),
            fontSize = 15.sp
        )
    }
}
