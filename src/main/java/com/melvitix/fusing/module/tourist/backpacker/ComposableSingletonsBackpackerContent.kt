/*
 * Holds two fixed composable bodies as singleton values, so the same lambda instances are reused
 * instead of being rebuilt on each composition. The first draws a small arrow image inside a
 * lazy-list item. The second builds a map-link row from an icon and a text label taken from string
 * resources.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

@Suppress("ktlint:standard:class-naming")
object ComposableSingletonsBackpackerContent {
    /**
     * Its receiver is LazyItemScope, so it can be placed only as lazy list item content. It draws
     * a 10 dp image with a fixed accessibility description.
     */
    val arrowItemContent: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.icon_backpacker_arrow),
            contentDescription = "箭頭示意圖",
            modifier = Modifier.size(10.dp)
        )
    }

    /**
     * Padding comes after size, so the 5 dp end padding is taken from inside the 20 dp box. That
     * leaves 15 dp for the image. The label text is opaque dark grey at 15 sp.
     */
    val mapLinkRowContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.icon_tour_map),
            contentDescription = "地圖示意圖",
            modifier = Modifier
                .size(20.dp)
                .padding(end = 5.dp)
        )
        Text(
            text = stringResource(id = R.string.tour_watch_map),
            color = Color(0xFF2A2A2A),
            fontSize = 15.sp
        )
    }
}
