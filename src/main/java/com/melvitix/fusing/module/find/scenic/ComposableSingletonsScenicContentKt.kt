package com.melvitix.fusing.module.find.scenic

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

/**
 * 景點內容共用的 Composable lambda
 */
internal object ComposableSingletonsScenicContentKt {

    /**  空內容 */
    internal var linkAreaPermissionNotGrantedContent: @Composable () -> Unit = {}

    /**  空內容 */
    internal var telPermissionNotGrantedContent: @Composable () -> Unit = {}

    /**  附近公車站按鈕內容 */
    internal var nearBusStopButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.icon_bus_stop),
            contentDescription = "公車站牌示意圖",
            modifier = Modifier
                .size(20.dp)
                .padding(end = 5.dp)
        )
        Text(
            stringResource(R.string.near_bus_stop),
            color = Color(0xFF2A2A2A),
            fontSize = 15.sp
        )
    }

    /**  附近停車場按鈕內容 */
    internal var nearParkingButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.icon_parking),
            contentDescription = "停車場示意圖",
            modifier = Modifier
                .size(20.dp)
                .padding(end = 5.dp)
        )
        Text(
            stringResource(R.string.near_parking),
            color = Color(0xFF2A2A2A),
            fontSize = 15.sp
        )
    }
}
