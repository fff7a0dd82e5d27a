/*
 * Shows a collapsible "service info" block inside a Hilt-injected class. One boolean state decides
 * two things: whether the content column is held to 100dp under a white fade, and which way the
 * toggle arrow points. Tapping the pill button below the content flips that state, and Compose
 * then recomposes both parts.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt can inject into this class because of the entry-point annotation. For that to work, the
 * superclass must stay Hilt_StayContent.
 */
@AndroidEntryPoint
class StayContent : Hilt_StayContent() {

    /**
     * Draws InfoItem by itself in the IDE preview, with no background behind it.
     */
    @Preview(showBackground = false)
    @Composable
    private fun InfoItemPreview() {
        InfoItem()
    }

    @Composable
    private fun OtherInfo() {
        // The state starts as true. While it is true, the content is shortened and faded, so true
        // is the short view and false is the full view.
        var expanded by remember { mutableStateOf(true) }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.fillMaxWidth()
            ) {
                // While expanded is true, the column has a fixed height of 100dp. Otherwise it
                // wraps all its sections.
                Column(
                    modifier = if (expanded) Modifier.height(100.dp) else Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.service_info),
                        color = Color(0xFF2A2A2A),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // 开放时间
                    OpenTime()
                    Ticket()
                    //车位&停车场
                    Parking()
                    Notice()
                    // 其它服务
                    Services()
                }
                // The overlay is declared after the column, so the Box draws it on top. Its 100dp
                // height matches the capped column, so the fade covers the whole visible area.
                if (expanded) {
                    // Fades the bottom of the collapsed content into white
                    val gradient = Brush.verticalGradient(
                        listOf(Color(0x00FFFFFF), Color(0xFFFFFFFF))
                    )
                    Canvas(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(100.dp),
                    ) {
                        drawRect(gradient)
                    }
                }
            }

            // RoundedCornerShape(50) means 50% corners, which makes a pill shape. The shadow comes
            // before clip so it is drawn outside the clipped shape. Clickable comes after clip, so
            // the ripple stays inside the pill.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .shadow(5.dp, shape = RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
                    .background(Color.White)
                    .clickable {
                        // Flipping the state swaps the height cap and the overlay on the next
                        // recomposition.
                        expanded = !expanded
                    }
            ) {
                Canvas(
                    modifier = Modifier
                        .padding(5.dp)
                        .size(8.dp)
                        .rotate(if (expanded) 180f else 0f),
                ) {

                    // Draws a triangle with its apex at top-centre and its base along the bottom,
                    // so it points up before rotation. For a 24px canvas the corners are (12,0),
                    // (0,24) and (24,24).
                    val pathr = Path().apply {
                        moveTo(this@Canvas.size.width / 2, 0f)
                        lineTo(0f, this@Canvas.size.height)
                        lineTo(this@Canvas.size.width, this@Canvas.size.height)
                        close()
                    }

                    drawPath(pathr, Color(0xFFB4B4B4))
                }
            }
        }
    }
}
