/*
 * Builds a Jetpack Compose section for a district page inside a Hilt-injected Android component: a
 * titled header with a "more" link, then a horizontally scrolling row of scenic-spot cards. The
 * scenic list is fetched once per composition of the section from getVm() using the language from
 * getLang() and the district's first zipcode. The same list is both rendered and handed to
 * NearScenic when the link is tapped. `model` must be assigned before the section composes.
 */
package com.melvitix.fusing.module.tourist.district

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.module.tourist.scenicArea.page.NearScenic
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DistrictContent : Hilt_DistrictContent() {
    /**
     * Has no initial value. Reading it before assignment throws
     * UninitializedPropertyAccessException, so it must be set before TopScenic first composes.
     */
    lateinit var model: DistrictModel

    // Recommended scenic header with a "more" link to the full list, followed by a horizontal scenic list.
    @Composable
    private fun TopScenic() {
        // Only vertical padding here, so the LazyRow below can scroll to the screen edges.
        // Horizontal insets come from the header text and the row's contentPadding.
        Column(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Fetched inside the composable body, so it runs again on every recomposition of this
            // scope. A null zipcode passes null; otherwise its element at index 0 is used.
            val scenic = getVm().getScenic(getLang(), model.zipcode?.get(0))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) makes the title take all leftover width, which pushes the "more" link
                // to the end of the row.
                Text(
                    text = stringResource(id = R.string.recommend_scenic),
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 0.dp)
                        .weight(1f),
                    color = Color(68, 68, 68),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable {
                        // The click lambda captures the same `scenic` list the row displays, so
                        // the opened screen shows the same items. Copying it into an ArrayList
                        // lets the Intent extra use the Serializable overload of putExtra.
                        startActivity(
                            Intent(this@DistrictContent, NearScenic::class.java)
                                .putExtra("list", ArrayList(scenic))
                        )
                    }
                ) {
                    Text(
                        text = stringResource(id = R.string.want_more),
                        color = Color(124, 124, 124),
                        fontSize = 13.sp
                    )
                    // The tint recolours the arrow icon regardless of the drawable's own colours.
                    Image(
                        painter = painterResource(id = R.drawable.icon_next),
                        contentDescription = "看更示意圖",
                        modifier = Modifier
                            .padding(horizontal = 5.dp, vertical = 0.dp)
                            .size(10.dp),
                        colorFilter = ColorFilter.tint(Color(243, 54, 153))
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The 15dp horizontal contentPadding matches the title's padding, so the first card
            // lines up with the header text. The cards themselves still scroll under the edges.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 15.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                items(
                    items = scenic, itemContent = {
                        Column(modifier = Modifier.width(160.dp)) {
                            // The card column is 160dp wide and the image is 160dp square, so the
                            // image fills the card width exactly before cropping.
                            NetworkImgBox(
                                it.mainImageUrl,
                                Modifier
                                    .size(160.dp)
                                    .clip(RoundedCornerShape(10.dp)), contentScale = ContentScale.Crop
                            )
                            // The fixed 60dp height keeps every card the same height whatever the
                            // name length. FitText then fits the name inside it.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(60.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                FitText(
                                    text = it.getName(getLang()),
                                    fontSize = 16.sp,
                                    includeFontPadding = true,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = Color(68, 68, 68),
                                )
                            }
                        }
                    })
            }
        }
    }
}
