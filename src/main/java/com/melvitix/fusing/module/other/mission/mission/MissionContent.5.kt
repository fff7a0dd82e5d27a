/*
 * Draws two parts of the mission screen in Jetpack Compose: a rounded progress bar whose pink fill
 * is sized by the ratio of progress to total, and a lottery section shown only when the view
 * model's mission has its lottery flag set. Both are private composables with no state of their
 * own, so they redraw from new values only when recomposed.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dagger.hilt.android.AndroidEntryPoint

// Composables that draw the mission progress bar and the lottery addition section.
// vm and AdditionItem() are declared elsewhere in this class.
@AndroidEntryPoint
class MissionContent : BaseActivity<ActivityMissionListBinding, MissionViewModel>() {

    /**
     * Stacks a grey track and a pink fill in one Box, and the later child draws on top, so the
     * fill covers the track.
     */
    @Composable
    private fun ProgressBar(
        progressValue : Float,
        totalValue : Float
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .height(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // This full-size light grey track has fully rounded ends and spans whatever width the
            // Box is given.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(100))
                    .background(
                        Color(
                            red = 237, green = 237,
                            blue = 237, alpha = 255
                        )
                    )
            )

            // The 2dp padding insets the fill from the track on every side, so in the 16dp-tall
            // bar the fill is 12dp tall.
            Row(
                modifier = Modifier
                    .padding(2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The width fraction is progress over total: progressValue 3 and totalValue 10
                // give 0.3, so the fill spans 30 percent of the padded row.
                Spacer(
                    Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(
                            fraction = progressValue.div(totalValue)
                        )
                        .clip(RoundedCornerShape(100))
                        .background(
                            Color(
                                red = 243, green = 54,
                                blue = 153, alpha = 255
                            )
                        )
                )
            }
        }
    }

    @Composable
    private fun Addition() {
        // with(vm) lets mission be read directly from the view model.
        with (vm) {
            // When lottery is false this composable emits nothing and leaves no gap on the screen.
            if (mission.lottery) {
                Column(
                    modifier = Modifier.padding(
                        horizontal = 0.dp,
                        vertical = 15.dp
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The heading reads "complete the main mission to enter the lottery".
                    Text(
                        text = "完成主任務即可參加抽獎", modifier = Modifier.padding(
                            horizontal = 0.dp,
                            vertical = 10.dp
                        ), color = Color(
                            red = 42, green = 42,
                            blue = 42, alpha = 255
                        ), fontSize = 20.sp, fontWeight = FontWeight(500)
                    )

                    // spacedBy puts 5dp between the items that AdditionItem emits into this
                    // column.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        AdditionItem()
                    }
                }
            }
        }
    }
}
