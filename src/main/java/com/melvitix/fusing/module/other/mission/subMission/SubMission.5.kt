/*
 * Renders, inside a Hilt-injected fragment, a collapsible mission description as Compose UI: a
 * heading, the description text from the view model, a fade overlay and a pill-shaped toggle with
 * a drawn arrow. Two remembered flags drive it. The collapsed flag sets the text's line limit, the
 * overlay and the arrow's rotation, while the show-button flag is rewritten on every text layout
 * pass. Tapping the toggle flips the collapsed flag, which recomposes the text and lets the column
 * animate to its new height.
 */
package com.melvitix.fusing.module.other.mission.subMission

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation lets Hilt inject into this fragment; the binding and view model types are fixed
 * as the base class's type arguments.
 */
@AndroidEntryPoint
class SubMission : BaseFragment<SubmissionBinding, SubMissionViewModel>() {

    // Mission description that collapses to three lines, with a gradient fade and an expand/collapse arrow.
    @Composable
    private fun DescriptionArea(content: String = "內文內文\n內文內文\n內文\n內文內文內文內文\n內文內文內文") {
        // The content argument only gates rendering: one character or fewer draws nothing, while
        // the text actually shown is read from vm.subMission.description.
        if (content.length > 1) {
            // Starts collapsed, so the first frame caps the description at three lines and shows
            // the fade.
            val isCollapsed = remember { mutableStateOf(true) }
            // Starts true so the toggle is visible on the first frame, before any layout result
            // arrives.
            val shouldShowExpandButton = remember { mutableStateOf(true) }
            // animateContentSize animates the height change when the line limit switches between 3
            // and unlimited.
            Column(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 15.dp)
                    .fillMaxWidth()
                    .animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Text(
                    text = "任務說明",
                    modifier = Modifier
                        .padding(bottom = 10.dp),
                    color = Color(42, 42, 42, 255),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500),
                )

                Box (
                    modifier = Modifier
                ) {
                    // Each layout reports a line count, and three or more keeps the toggle
                    // visible. While collapsed the count is capped at 3, so a two-line description
                    // hides the toggle while a five-line one reports 3 and keeps it.
                    Text(
                        text = vm.subMission.description,
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        lineHeight = 32.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (isCollapsed.value) 3 else Int.MAX_VALUE,
                        onTextLayout = { textLayoutResult ->
                            shouldShowExpandButton.value = textLayoutResult.lineCount == 3 || textLayoutResult.lineCount > 3
                        },
                    )
                    // The fade is drawn only while collapsed, so expanding leaves the full text
                    // unobscured.
                    if (isCollapsed.value) {
                        val gradientBrush = Brush.verticalGradient(
                            colors = listOf(
                                Color(0x00FFFFFF),
                                Color(0xFFF7F7F7)
                            )
                        )
                        // The 80dp overlay is anchored to the bottom and fades from transparent
                        // white to opaque F7F7F7 over most of the three visible 32sp lines, which
                        // take 96sp in all.
                        Canvas(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(80.dp)
                        ) {
                            drawRect(gradientBrush)
                        }
                    }
                }
                // Driven by the layout callback above, so the toggle appears or disappears on the
                // recomposition after the text is measured.
                if (shouldShowExpandButton.value) {
                    // Shadow precedes clip so the elevation is drawn outside the pill, while clip
                    // bounds the white background and the click area's ripple to the 50% rounded
                    // shape.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(15.dp)
                            .shadow(elevation = 5.dp, shape = RoundedCornerShape(50))
                            .clip(RoundedCornerShape(50))
                            .background(Color.White)
                            .clickable { isCollapsed.value = !isCollapsed.value }
                        ,
                        contentAlignment = Alignment.Center
                    ) {
                        // The 8dp arrow is rotated 180 degrees while collapsed and left unrotated
                        // when expanded.
                        Canvas(
                            modifier = Modifier
                                .padding(5.dp)
                                .size(8.dp)
                                .rotate(if(isCollapsed.value) (180f) else (0f))
                        ) {

                            // Rebuilds the given path as a closed triangle by resetting it,
                            // walking three points and closing it.
                            fun DrawScope.drawTriangle(girth: Float, height: Float, path: Path) {
                                path.reset()

                                val startPoint: Size = Size(0f, 0f)
                                // The apex sits at x = width and y = size.height × girth / height.
                                // With 19 and 33 that is about 0.576 of the canvas height, roughly
                                // 4.6dp down the 8dp canvas, and the base runs along the top edge
                                // from x = 0 to twice the width.
                                val twoThirdPoint: Size = Size(size.width * 1f, size.height * (girth / height))
                                val thirdPoint: Size = Size(size.width * 2f, 0f)

                                path.apply {
                                    moveTo(startPoint.width, startPoint.height)
                                    lineTo(twoThirdPoint.width, twoThirdPoint.height)
                                    lineTo(thirdPoint.width, thirdPoint.height)
                                    lineTo(startPoint.width, startPoint.height)
                                }

                                path.close()
                            }
                            // A fresh Path is filled by drawTriangle and painted grey BFBFBF on
                            // every draw pass.
                            drawPath(
                                path = Path().apply {
                                    drawTriangle(girth = 19f, height = 33f, this)
                                },
                                color = Color(0xFFBFBFBF)
                            )
                        }
                    }
                }
            }
        }
    }
}
