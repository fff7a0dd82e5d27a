/*
 * Draws a nearby-places section in Jetpack Compose. A heading row shows a localized title next to
 * a white, pill-shaped Google Maps badge. Below it, a row holds three equally wide NearItem
 * entries built from the food, shop and stay icons and titles. Each entry also gets an integer
 * type. Everything sits in one Column, top to bottom, with a 10 dp gap between the heading and the
 * entries.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

// This excerpt shows part of the DistrictContent class: the composable that draws
// the "near" section, with its title row, Google Maps label and three category items.
// Members used here but declared elsewhere in the class:
//   private fun NearItem(modifier: Modifier, icon: Int, title: String, type: Int)
@AndroidEntryPoint
class DistrictContent : Hilt_DistrictContent() {

    @Composable
    private fun Near(
    ) {
        // The string is read once before the layout, so the title Text below only references it.
        val googleMapText = stringResource(id = R.string.near_google_place)

        // The Column pads only vertically, so each child sets its own 15 dp horizontal inset to
        // line up with the others.
        Column(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            //標題及 Google Maps 標示
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The 15 dp on both sides aligns the title with the item row's inset and leaves a
                // 15 dp gap before the badge.
                Text(
                    text = googleMapText,
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 0.dp),
                    color = Color(0x44, 0x44, 0x44),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )

                // Modifier order matters here: clip comes before background so the white fill
                // takes the rounded shape, and padding comes last so the space falls inside the
                // white area.
                Row(
                    modifier = Modifier
                        .clip(
                            shape = RoundedCornerShape(100),
                        )
                        .background(
                            color = Color.White
                        )
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // At 13 dp the icon roughly matches the 12 sp label beside it.
                    Image(
                        modifier = Modifier.size(13.dp),
                        painter = painterResource(id = R.drawable.icon_google_map),
                        contentDescription = "google map 示意圖"
                    )
                    // This label is a fixed literal, unlike the title, which comes from resources.
                    Text(
                        text = "Google Maps",
                        color = Color(0x44, 0x44, 0x44),
                        fontSize = 12.sp
                    )
                }

            }

            Spacer(modifier = Modifier.height(10.dp))

            // spacedBy plus weight splits the space evenly: with 330 dp inside the padding, two 10
            // dp gaps leave 310 dp, about 103 dp per item.
            Row(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The type values run 1, 3, 2 in display order, so reordering these calls must
                // keep each item's own type with it.
                NearItem(
                    modifier = Modifier.weight(1f),
                    icon = R.drawable.icon_find_food,
                    title = stringResource(id = R.string.food_title),
                    type = 1
                )
                NearItem(
                    modifier = Modifier.weight(1f),
                    icon = R.drawable.icon_find_shop,
                    title = stringResource(id = R.string.shop_title),
                    type = 3
                )
                NearItem(
                    modifier = Modifier.weight(1f),
                    icon = R.drawable.icon_find_stay,
                    title = stringResource(id = R.string.stay_title),
                    type = 2
                )
            }

        }
    }

}
