/*
 * Holds two fixed icon-plus-label row contents for use as a Row content slot. Because they are
 * stored in vals, every caller reuses the same lambda instances.
 */
package com.melvitix.fusing.module.tourist.trail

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
 * Button contents for the nearby bus stop and nearby parking buttons.
 */
internal object ComposableSingletonsTrailContent {
    /**
     * The icon is sized to 20dp before its 5dp end padding is applied, so the padding sits inside
     * those 20dp and shrinks the drawn image instead of widening the gap. The label shows the
     * near-bus-stop string at 15sp.
     */
    val busStopButtonContent: @Composable (RowScope.() -> Unit) = {
        Image(
            painter = painterResource(id = R.drawable.icon_bus_stop),
            contentDescription = "公車站牌示意圖",
            modifier = Modifier
                .size(size = 20.dp)
                .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
        )
        Text(
            text = stringResource(id = R.string.near_bus_stop),
            color = Color(red = 0x2A, green = 0x2A, blue = 0x2A),
            fontSize = 15.sp,
        )
    }

    /**
     * Uses the same layout, sizes and text color as busStopButtonContent, so a style change must be made in
     * both. Only the drawable, the description and the string differ.
     */
    val parkingButtonContent: @Composable (RowScope.() -> Unit) = {
        Image(
            painter = painterResource(id = R.drawable.icon_parking),
            contentDescription = "停車場示意圖",
            modifier = Modifier
                .size(size = 20.dp)
                .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
        )
        Text(
            text = stringResource(id = R.string.near_parking),
            color = Color(red = 0x2A, green = 0x2A, blue = 0x2A),
            fontSize = 15.sp,
        )
    }
}
