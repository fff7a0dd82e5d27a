/*
 * Draws the header of a sub-mission screen in Jetpack Compose, with a back icon at the left edge,
 * a centred title and a points pill at the right edge. The title and point count are read from
 * vm.subMission.title and vm.point each time the bar is composed. Tapping the back icon calls
 * finish(), which closes the screen.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubMission : Hilt_SubMission() {
    // Top bar with the back button, the mission title and the current points.
    @Composable
    private fun InitToolBar() {
        // Only the bottom corners are rounded (16dp), so the bar stays flush with the top edge;
        // alpha 230 of 255 makes the white about 90% opaque, letting content behind show faintly.
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = 16.dp,
                bottomEnd = 16.dp),
            color = Color(red = 255,
                green = 255,
                blue = 255,
                alpha = 230)) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The fixed 56dp height sets the bar's row height, and its three children are
                // placed by their own align modifiers rather than by a layout order.
                Box(modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .height(56.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The click handler follows padding and size, so the touchable area is the
                    // 30dp icon, not the 10dp margin around it; the Chinese contentDescription is
                    // what screen readers announce.
                    Image(
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable(
                                onClick = { finish() }
                            ),
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                    )
                    // At 45% of the width, the centred title leaves 27.5% on each side for the
                    // back icon and points pill; longer titles are cut with an ellipsis.
                    Text(
                        text = vm.subMission.title,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        color = Color(42,42,42),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                    // Order matters: the end padding stays outside the clipped grey shape, while
                    // the later 5dp padding sits inside it; RoundedCornerShape(100) is a
                    // percentage, so the ends are fully round.
                    Row(modifier = Modifier
                        .padding(end = 10.dp)
                        .align(Alignment.CenterEnd)
                        .clip(RoundedCornerShape(100))
                        .background(Color(234, 234, 234, 255))
                        .padding(5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
                            text = vm.point.toString(),
                            color = Color(243,54,153,255),
                            fontSize = 16.sp)
                        // Clipping before the white background turns the coin's backdrop into a
                        // circle behind the 22dp icon.
                        Box(modifier = Modifier
                            .clip(RoundedCornerShape(100))
                            .background(Color.White)) {
                            Image(
                                modifier = Modifier
                                    .size(22.dp),
                                painter = painterResource(id = R.drawable.icon_coin),
                                contentDescription = "點數示意圖",
                            )
                        }
                    }
                }
            }
        }
    }
}
