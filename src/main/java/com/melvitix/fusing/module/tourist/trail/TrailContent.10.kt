/*
 * Builds two Compose sections for a trail screen from data that `getModel()` supplies: a guide
 * list from `getRaids()` and a route description from `getDescription()`. `TourGuide` draws a bold
 * heading followed by one icon-and-text row per entry, and draws nothing at all when that list is
 * null. `Description` always draws its heading and body text. Both sections use the same 15dp
 * horizontal inset and 10dp gap under the heading, so they line up when stacked.
 */
package com.melvitix.fusing.module.tourist.trail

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
class TrailContent : Hilt_TrailContent(){

    @Composable
    private fun TourGuide() {
        // The list is read during composition. A null result skips the whole section, including
        // the 30dp top spacer and the heading, so no empty gap is left behind.
        var list = getModel().getRaids()
        if (list != null) {

            // This spacer sits outside the padded Column, so it adds vertical space only. In
            // `Description`, the same 30dp gap comes from top padding on the heading instead.
            Spacer(modifier = Modifier.height(30.dp))

            //Column
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(vertical = 0.dp, horizontal = 15.dp)

            ) {

                Text(
                    text = stringResource(id = R.string.profile_guide),
                    color = Color(68, 68, 68),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )

                Spacer(modifier = Modifier.height(10.dp))

                // Rows follow the list's order, one per string. An empty but non-null list still
                // shows the heading with no rows beneath it.
                list.forEach {
                    //Row
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .padding(vertical = 3.dp, horizontal = 0.dp)

                    ) {

                        // The icon is 17dp plus 3dp padding on each side, so it takes 23dp of
                        // width beside each entry.
                        Image(
                            painter = painterResource(
                                id = R.drawable.icon_tour_guide
                            ),
                            contentDescription = "旅遊攻略圖示",
                            modifier = Modifier
                                .padding(3.dp)
                                .size(17.dp)
                        )

                        Text(
                            text = it,
                            modifier = Modifier,
                            color = Color(51, 51, 51),
                            fontSize = 17.sp,
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun Description() {
        //Column
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(vertical = 0.dp, horizontal = 15.dp)

        ) {

            Text(
                text = "路線說明",
                modifier = Modifier.padding(top = 30.dp),
                color = Color(42, 42, 42),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Unlike `TourGuide`, this section has no guard, so its heading is drawn whatever the
            // description text holds.
            val text = getModel().getDescription()
            Text(
                text = text,
                modifier = Modifier,
                color = Color(51, 51, 51),
                fontSize = 17.sp,
                lineHeight = 25.sp,
            )
        }
    }
}
