/*
 * Draws the flower page's title bar from two inputs: the hideToolbarBg flag and the FlowerContent
 * that supplies the title and back action. When the flag is true, it draws a 120dp overlay with
 * ToolBarCanvasLambda, tints the back icon white and shows no title. When the flag is false, it
 * shows the model name and leaves the icon in its own colors. The back button's click handler is
 * built from ToolBarBackClickLambda(flowerContent) on each composition.
 */
package com.melvitix.fusing.module.tourist.flower

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

/**
 * 说明：标题导航
 *
 * Lambda之外抽一层
 *
 * @param flowerContent [FlowerContent]
 */
@Composable
fun InitToolBarLambda(
    hideToolbarBg: Boolean,
    flowerContent: FlowerContent
) {
    // The overlay is 120dp tall, more than the 56dp bar, so it reaches beyond the title row.
    if (hideToolbarBg) {
        // 绘制顶部蒙层
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            onDraw = FlowerToolBarGradient
        )
    }
    Box(
        modifier = Modifier
            .statusBarsPadding()
            // 标题高度为56dp
            .height(56.dp)
    ) {
        // Modifier order sets the geometry: a 40dp circle inset 10dp from the start, filled with
        // translucent white, then padded 7dp, leaving a 26dp area (40 - 2 × 7) for the icon.
        // Because clickable comes after that padding, the click area is also that inner 26dp area.
        Box(
            modifier = Modifier
                .padding(start = 10.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color(0x4DFFFFFF))
                .padding(7.dp)
                .align(Alignment.CenterStart)
                .clickable(onClick = FlowerToolBarBack(flowerContent))
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_back),
                contentDescription = "返回",
                modifier = Modifier.fillMaxSize(),
                colorFilter = if (hideToolbarBg) {
                    ColorFilter.tint(Color.White)
                } else {
                    null
                }
            )
        }
        // Long names are capped at 45% of the bar width and end in an ellipsis.
        if (!hideToolbarBg) {
            Text(
                text = flowerContent.model.name,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(0.45f),
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
