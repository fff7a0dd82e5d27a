/*
 * Draws a rounded white card that labels one end of a route: a header row with a location icon and
 * a start or end caption, then a row with the place name and a small arrow. The card is a private
 * composable inside an Activity. Its caller supplies the modifier, the type flag and the name, and
 * the card stretches to the full height it is given.
 */
package com.melvitix.fusing.module.tourist.trail

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TrailContent: Activity() {

    // Card with the start (type 0) or end marker of a route and its place name.
    @Composable
    private fun RouteDescriptionItem(modifier: Modifier = Modifier,
                             type: Int,
                             name: String) {
        // Modifier order matters: shadow comes before clip so the shadow is drawn outside the
        // clipped area, clip precedes background so the white fill gets rounded corners, and
        // padding is last so it insets the content rather than the card.
        Column(
            modifier = modifier
                .fillMaxHeight()
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(16.dp)
                )
                .clip(RoundedCornerShape(16.dp))
                .background(color = Color.White)
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(
                        id = R.drawable.icon_location,
                    ),
                    contentDescription = "地點描述",
                    modifier = Modifier
                        .padding(5.dp)
                        .size(30.dp)
                )
                // Any type other than 0 picks the second caption, so both 1 and -1 show it.
                Text(
                    text = if (type == 0) "起點" else "終點",
                    color = Color(104, 104, 104),
                    fontSize = 18.sp
                )
            }

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1F) gives the name all the width left after the 10dp arrow, keeping the
                // arrow at the right edge; a long name wraps instead of pushing the arrow out.
                Text(
                    text = name,
                    modifier = Modifier.weight(1F),
                    color = Color(51, 51, 51),
                    fontSize = 15.sp
                )
                // The back icon is rotated 180 degrees so it points the opposite way, and it is
                // tinted pink.
                Icon(
                    painter = painterResource(
                        id = R.drawable.icon_back,
                    ),
                    contentDescription = "地點描述",
                    modifier = Modifier
                        .rotate(180F)
                        .size(10.dp),
                    tint = Color(243, 54, 153)
                )
            }
        }
    }
}
