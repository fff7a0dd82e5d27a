/*
 * A Hilt-enabled fragment holds a composable that shows a block of text which can be collapsed and
 * expanded. A single remembered flag drives the whole view. While it is set, the text stops at
 * five lines and a gradient covers its bottom, and the chevron on the button below is turned.
 * Tapping the pill-shaped button flips the flag, and animateContentSize animates the resulting
 * height change.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.compose.animation.animateContentSize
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt can only inject into this fragment if its hosting activity is also annotated as an entry
 * point.
 */
@AndroidEntryPoint
class ScenicAreaContent : Fragment() {

    /**
     * The default text has exactly five line breaks' worth of lines, so collapsing cuts it off
     * only when a line wraps.
     */
    @Composable
    private fun DescriptionArea(
        content: String = "內文內文\n內文內文\n內文\n內文內文內文內文\n內文內文內文"
    ) {
        // true while the text is limited to five lines with a fade at the bottom
        var collapsed by remember { mutableStateOf(true) }
        // animateContentSize makes the column's height ease between the collapsed and expanded
        // text rather than jumping when maxLines changes.
        Column(modifier = Modifier
            .padding(
                vertical = 0.dp, horizontal = 15.dp
            )
            .fillMaxWidth()
            .animateContentSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart){
                // A line height of 16.sp times 2 is 32.sp, so the collapsed text is at most 5 × 32
                // = 160sp of lines, ending in an ellipsis.
                Text(
                    text = content,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    lineHeight = 16.sp * 2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (collapsed) 5 else Int.MAX_VALUE
                )
                // Box stacks its children, so this overlay is drawn on top of the lower part of
                // the text and disappears when expanded.
                if(collapsed) {
                    // The gradient runs from fully transparent to opaque F7F7F7, fading the last
                    // lines into that colour.
                    val gradient = Brush.verticalGradient(colors = listOf(
                        Color(0x00FFFFFF), Color(0xFFF7F7F7)
                    ))
                    // drawRect with no size fills the whole 80dp-high canvas, which is pinned to
                    // the text's bottom edge.
                    Canvas(modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(80.dp),
                        onDraw = {
                            drawRect(
                                brush = gradient,
                                topLeft = Offset(0F, 0F)
                            )
                        }
                    )
                }
            }

            // The shadow comes before the clip so it is not cut off. The clip comes before
            // background and clickable so both follow the pill shape, which has 50 percent
            // corners.
            Box(modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .shadow(5.dp, RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
                    .background(Color.White)
                    .clickable {
                        // Flipping the flag changes maxLines, the overlay and the chevron rotation
                        // in one recomposition.
                        collapsed = !collapsed
                    }, contentAlignment = Alignment.Center
            ) {

                // On a 24px canvas, the strokes run from (0,18) up to (12,6) and back down to
                // (24,18).
                Canvas(modifier = Modifier
                    .padding(5.dp)
                    .size(8.dp)
                    .rotate(if (collapsed) 180f else 0f),
                    onDraw = {
                        // chevron pointing up; rotated to point down while collapsed
                        drawLine(
                            color = Color.Gray,
                            start = Offset(0F, size.height * 3 / 4),
                            end = Offset(size.width / 2, size.height / 4),
                            strokeWidth = 2F
                        )
                        drawLine(
                            color = Color.Gray,
                            start = Offset(size.width / 2, size.height / 4),
                            end = Offset(size.width, size.height * 3 / 4),
                            strokeWidth = 2F
                        )
                    }
                )
            }
        }
    }

}
