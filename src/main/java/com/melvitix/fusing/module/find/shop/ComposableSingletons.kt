/*
 * Holds fixed composable lambdas as single shared instances, so callers can pass the same slot
 * content on every recomposition instead of building a new lambda each time. Two rows pair a 20dp
 * image with a dark grey label, and a third draws an icon and label in white.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

internal object ComposableSingletonsShopContentKt {
    /**
     * Empty content, so composing it emits nothing.
     */
    internal val linkAreaPermissionNotGrantedContent: @Composable () -> Unit = {  }

    internal val telPermissionNotGrantedContent: @Composable () -> Unit = { }

    /**
     * The RowScope receiver means this must fill a Row-style slot. Size is applied before padding,
     * so the 5dp end padding sits inside the 20dp box and leaves the image 15dp wide.
     */
    internal val nearBusStopButtonContent: @Composable RowScope.() -> Unit = {
        Image(painter = painterResource(id = R.drawable.icon_bus_stop), contentDescription = "公車站牌示意圖",
            modifier = Modifier.size(20.dp)
                .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
        )
        Text(text = stringResource(id = R.string.near_bus_stop), color = Color(0xFF2A2A2A), fontSize = 15.sp)
    }
    /**
     * Uses the same layout and sizing as nearBusStopButtonContent, here for the parking label.
     */
    internal val nearParkingButtonContent: @Composable RowScope.() -> Unit = {
        Image(painter = painterResource(id = R.drawable.icon_parking), contentDescription = "停車場示意圖",
            modifier = Modifier.size(20.dp)
                .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
        )
        Text(text = stringResource(id = R.string.near_parking), color = Color(0xFF2A2A2A), fontSize = 15.sp)
    }
    /**
     * Empty like linkAreaPermissionNotGrantedContent.
     */
    internal val orderPermissionNotGrantedContent: @Composable () -> Unit = { }
    /**
     * Padding comes before size here, so the icon keeps a full 20dp and the 5dp gap is added
     * outside it, for 25dp of total width.
     */
    internal val phoneOrderButtonContent: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(R.drawable.icon_tel), contentDescription = "電話預訂圖示",
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 5.dp,
                    bottom = 0.dp
                )
                .size(20.dp), tint = Color.White)
        Text(text = stringResource(id = R.string.phone_order), color = Color.White, fontSize = 16.sp)
    }
}
