/*
 * Holds an injected class with two private composables. One shows a description that can be
 * expanded and collapsed: a local flag sets the text's line limit, whether a fade mask is drawn,
 * and which way a chevron in a pill button turns, and tapping the button flips the flag. The other
 * gets image URLs from StayViewModel for model.dataId and passes them, with a click callback, to
 * GalleryView, but only when the list has entries.
 */
package com.melvitix.fusing.module.find.stay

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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.module.find.stay.viewModel.StayViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StayContent : Hilt_StayContent() {

    /**
     * The collapsed flag is held with remember, so it survives recomposition but starts collapsed
     * again whenever the composable leaves and re-enters the composition.
     */
    @Composable
    private fun DescriptionArea(content: String = "內文內文\n內文內文\n內文\n內文內文內文內文\n內文內文內文") {
        // While collapsed the text is limited to five lines and faded out at the bottom
        var descriptionAreaCollapsed by remember { mutableStateOf(true) }
        // animateContentSize animates the change in height when the line limit switches between 5
        // and unlimited.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                // At a 32sp line height, five lines take 160sp, and Ellipsis marks the cut on the
                // fifth line.
                Text(
                    text = content,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    lineHeight = 32.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (descriptionAreaCollapsed) 5 else Int.MAX_VALUE,
                )
                // The mask is drawn only while collapsed, so the expanded text has nothing over
                // it.
                if (descriptionAreaCollapsed) {
                    // The gradient goes from transparent white at the top to solid white at the
                    // bottom. At font scale 1, the 80dp canvas covers about the last two and a
                    // half 32sp lines.
                    val maskBrush = Brush.verticalGradient(
                        listOf(Color.White.copy(alpha = 0f), Color.White)
                    )
                    Canvas(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(80.dp),
                        onDraw = {
                            drawRect(brush = maskBrush, size = size)
                        })
                }
            }
            // shadow comes before clip so the shadow is not clipped away. clickable comes after
            // clip so the touch ripple keeps the pill shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .shadow(
                        elevation = 5.dp,
                        shape = RoundedCornerShape(percent = 50)
                    )
                    .clip(RoundedCornerShape(50))
                    .background(Color.White)
                    .clickable { descriptionAreaCollapsed = !descriptionAreaCollapsed },
                contentAlignment = Alignment.Center
            ) {
                // Both strokes are inset by the 4px stroke width so the round caps stay inside the
                // 8dp canvas. Together they form a V with its point at the bottom centre, and the
                // V is turned 180 degrees while collapsed.
                Canvas(
                    modifier = Modifier
                        .padding(5.dp)
                        .size(8.dp)
                        .rotate(if (descriptionAreaCollapsed) 180f else 0f),
                    onDraw = {
                        val strokeWidth = 4f
                        drawLine(
                            color = Color.Black,
                            start = Offset(strokeWidth, strokeWidth),
                            end = Offset(size.width / 2, size.height - strokeWidth),
                            strokeWidth = strokeWidth,
                            cap = StrokeCap.Round
                        )
                        drawLine(
                            color = Color.Black,
                            start = Offset(size.width / 2, size.height - strokeWidth),
                            end = Offset(size.width - strokeWidth, strokeWidth),
                            strokeWidth = strokeWidth,
                            cap = StrokeCap.Round
                        )
                    }
                )
            }

        }
    }

    /**
     * onClick is handed to GalleryView unchanged.
     */
    @Composable
    private fun Gallery(onClick: (isBack: Boolean, index: Int) -> Unit) {
        val stayModel = viewModel<StayViewModel>()
        val list = stayModel.getImageUrls(model.dataId)
        // If the list is empty, nothing is composed.
        if (list.isNotEmpty()) {
            GalleryView(list = list, onClick)
        }
    }
}
