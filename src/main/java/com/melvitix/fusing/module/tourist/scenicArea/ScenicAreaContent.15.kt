/*
 * Renders a near-store section inside the Hilt-injected ScenicAreaContent class. NearStore builds
 * a header row with a title and a Google Maps badge, then a row of three equal-width NearStoreItem
 * entries for food, shop and stay; nothing is drawn unless getLang() returns exactly "zh-tw".
 */
package com.melvitix.fusing.module.tourist.scenicArea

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

@AndroidEntryPoint
class ScenicAreaContent : Hilt_ScenicAreaContent() {


    // Near-store section, shown only for the zh-tw language setting.
    @Composable
    private fun NearStore() {
        // The comparison is exact and case-sensitive, so "zh-TW" or an empty value renders
        // nothing, and the composable emits no layout at all.
        if (getLang() == "zh-tw") {
            // The vertical padding of 15.dp gives the section its space above and below;
            // horizontal insets are added per row instead.
            Column(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The title gets its own 15.dp horizontal padding, which also separates it
                    // from the badge beside it.
                    Text(
                        text = androidx.compose.ui.res.stringResource(id = R.string.near_google_place),
                        modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                        color = Color(0xFF444444),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // Order matters: clip comes before background so the white fill takes the
                    // rounded shape; padding comes after, so the 10.dp/5.dp space lies inside the
                    // white badge. RoundedCornerShape(100) is a percentage, so the corners round
                    // fully into a pill.
                    Row(
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(100))
                            .background(Color.White)
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_google_map),
                            contentDescription = "google map 示意圖",
                            modifier = Modifier
                                .size(13.dp)
                        )
                        Text(
                            text = "Google Maps",
                            color = Color(0xFF444444),
                            fontSize = 12.sp,
                        )
                    }
                }
                // Spacer keeps the header and the item row 10.dp apart.
                Spacer(modifier = Modifier.height(10.dp))
                // spacedBy puts a 10.dp gap between items, and the weights then split the
                // remaining width into equal thirds.
                Row(
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // weight is a RowScope modifier, usable here only because these calls sit
                    // inside Row's content.
                    NearStoreItem(
                        modifier = Modifier.weight(1f),
                        icon = R.drawable.icon_find_food,
                        title = stringResource(id = R.string.food_title),
                        position = 1
                    )
                    // Positions are not in display order: food is 1, shop 3, stay 2, so position
                    // does not match the on-screen column.
                    NearStoreItem(
                        modifier = Modifier.weight(1f),
                        icon = R.drawable.icon_find_shop,
                        title = stringResource(id = R.string.shop_title),
                        position = 3
                    )
                    // Stay appears last on screen while carrying position 2.
                    NearStoreItem(
                        modifier = Modifier.weight(1f),
                        icon = R.drawable.icon_find_stay,
                        title = stringResource(id = R.string.stay_title),
                        position = 2
                    )
                }
            }
        }
    }

}
