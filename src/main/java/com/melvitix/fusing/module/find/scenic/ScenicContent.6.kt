/*
 * Renders a tour guide section for a Hilt entry-point class by reading `model.raids`, which the
 * class inherits. When there are entries, it draws a bold heading from a string resource and then
 * one icon-and-text row per entry.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicContent : Hilt_ScenicContent() {

    // Shows the tour guide lines, only when the model has any.
    @Composable
    private fun TourGuide() {
        // The Elvis return leaves the composable before anything is emitted, so a null list draws
        // nothing at all, not even the spacer.
        val guideLines = model.raids ?: return
        // An empty list also draws nothing, so the 20dp gap appears only when at least one row
        // follows.
        if (guideLines.isEmpty()) return
        // The spacer sits outside the Column, so the gap goes into the caller's layout.
        Spacer(Modifier.height(20.dp))
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.profile_guide),
                color = Color(68, 68, 68),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(10.dp))
            // Rows follow list order, and a duplicate entry draws a duplicate row. The 3dp
            // vertical padding on each row leaves 6dp between neighbours.
            guideLines.forEach { line ->
                Row(
                    modifier = Modifier.padding(vertical = 3.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // With top alignment, the icon stays level with the first line when the text
                    // wraps. Its 3dp padding on every side makes the 17dp icon take 23dp.
                    Image(
                        painter = painterResource(id = R.drawable.icon_tour_guide),
                        contentDescription = "旅遊攻略圖示",
                        modifier = Modifier
                            .padding(3.dp)
                            .size(17.dp)
                    )
                    Text(
                        text = line,
                        color = Color(51, 51, 51),
                        fontSize = 17.sp
                    )
                }
            }
        }
    }
}
