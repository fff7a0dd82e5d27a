/*
 * Shows a collapsible mission description: a heading, the description text clipped to three lines
 * under a fading gradient, and a round toggle with a triangle arrow. Two remembered flags drive
 * it. descAreaExpanded picks between the clipped and full text. isOverflow is updated from text
 * layout and decides whether the toggle stays. animateContentSize smooths the height change on
 * each toggle.
 */
package com.melvitix.fusing.module.other.mission.mission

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
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt_MissionContent is the base class Hilt generates for this annotation, so the two must stay
 * together.
 */
@AndroidEntryPoint
class MissionContent : Hilt_MissionContent() {

    /**
     * Only the length of content is used, as a gate; the text actually shown comes from
     * vm.mission.description.
     */
    @Composable
    private fun DescriptionArea(
        content: String = "內文內文\n內文內文\n內文\n內文內文內文內文\n內文內文內文"
    ) {

        // Visibility status on the gradient and arrow button
        var descAreaExpanded by remember { mutableStateOf(true) }
        // Starts true so the toggle is shown before any unclipped layout has been measured.
        var isOverflow by remember { mutableStateOf(true) }
        // Empty or one-character content renders nothing, since the whole Column hangs on this
        // condition.
        if (content.length > 1)

            Column(
                modifier = Modifier
                    .padding(
                        horizontal = 0.dp, vertical = 15.dp
                    )
                    .fillMaxWidth()
                    .animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "任務說明",
                    modifier = Modifier
                        .padding(bottom = 10.dp),
                    color = Color(42, 42, 42),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500),
                )
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    val txt = vm.mission.description
                    // While descAreaExpanded is true the text is cut at three lines with an
                    // ellipsis. When it is false the text is unbounded, and only then does
                    // onTextLayout record the real line count. For example, five lines gives
                    // lineCount 5, so isOverflow stays true; two lines gives false and the toggle
                    // is removed.
                    Text(
                        text = txt,
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        lineHeight = 32.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (descAreaExpanded) 3 else Int.MAX_VALUE,
                        onTextLayout = {
                            if (descAreaExpanded.not()) {
                                // The content exceed 3 rows, still show the arrow button and overlay
                                isOverflow = it.lineCount > 3
                            }
                        },
                    )
                    // The gradient is drawn after the Text in the same Box, so its 80dp band lies
                    // over the bottom of the text. It fades from transparent white to F7F7F7.
                    if (descAreaExpanded) {
                        // un-expand visible
                        val gradientBrush = Brush.verticalGradient(
                            listOf(Color(0x00FFFFFF), Color(0xFFF7F7F7))
                        )
                        Canvas(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(80.dp)
                        ) {
                            drawRect(brush = gradientBrush)
                        }
                    }
                }
                if (isOverflow) {
                    // The clip uses the same 50 percent pill shape as the shadow, so the white
                    // background and click ripple stay inside the rounded outline.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)
                        .shadow(
                            elevation = 5.dp, shape = RoundedCornerShape(50)
                        )
                        .clip(RoundedCornerShape(50))
                        .background(color = Color.White)
                        .clickable {
                            // expand if currently NOT expanded
                            descAreaExpanded = !descAreaExpanded
                        }, contentAlignment = Alignment.Center) {

                        // The path points up; it is turned 180 degrees while the text is clipped,
                        // so it then points down toward the hidden lines.
                        Canvas(
                            modifier = Modifier
                                .padding(5.dp)
                                .size(8.dp)
                                .rotate(if (descAreaExpanded) 180F else 0F)
                        ) {
                            // The arrow's corners are the bottom-left, top-middle and bottom-right
                            // of the 8dp canvas, filled with a light grey.
                            drawPath(Path().apply {
                                moveTo(0f, size.height)
                                lineTo(size.width / 2f, 0f)
                                lineTo(size.width, size.height)
                                close()
                            }, color = Color(0xFfDDDFE1), style = Fill)
                        }
                    }
                }

            }
    }
}
