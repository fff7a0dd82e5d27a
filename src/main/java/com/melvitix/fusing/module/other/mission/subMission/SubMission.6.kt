/*
 * Renders a section of related scenic spots and shops for a sub-mission screen, using the
 * sub-mission data returned by getVm(). RelatedArea reads the related list and emits one
 * RelatedAreaItem card per entry, in list order. Each card is a shadowed, rounded white row with
 * an icon, a divider and the title. Tapping a card passes its entry to RelatedAreaItemOnClick.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Extends the generated Hilt base class so that the AndroidEntryPoint annotation can inject this
 * class's dependencies.
 */
@AndroidEntryPoint
class SubMission : Hilt_SubMission() {

    // Section listing the related scenic spots and shops; hidden when there are none.
    @Composable
    private fun RelatedArea() {
        // The related list is read through getVm() each time, so the heading and its items appear
        // only when the list is both non-null and non-empty.
        if (!getVm().subMission.related.isNullOrEmpty()) {
            Column(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
            ) {
                Text(
                    text = "相關景點/店家",
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                    color = Color(42, 42, 42, 255),
                    fontWeight = FontWeight(500),
                    fontSize = 20.sp
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    // The safe call is still needed here, because related is nullable and is read
                    // again rather than taken from the earlier check.
                    getVm().subMission.related?.forEach {
                        RelatedAreaItem(it)
                    }
                }
            }
        }

    }

    @Composable
    private fun RelatedAreaItem(info: SubMissionModel.Related) {
        // Modifier order sets the look. The shadow follows the outer bounds, and the 4.dp padding
        // then insets the clipped white background. The click area is the clipped region, so the
        // ripple keeps the rounded corners. RoundedCornerShape(25) means 25 percent of the shorter
        // side, so a 60.dp-tall card gets 15.dp corners.
        Box(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    4.dp,
                    RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(
                    onClick = { RelatedAreaItemOnClick(info) }
                )
        )
        {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(15.dp)
            ) {
                // Only a type of exactly "shop" gets the shop icon; any other value falls back to
                // the scenic icon.
                Image(
                    painter = painterResource(
                        id = if (info.type == "shop") R.drawable.icon_favorite_shop
                        else R.drawable.icon_favorite_scenic
                    ),
                    contentDescription = "${info.title} 示意圖",
                    modifier = Modifier.size(20.dp),
                )

                // Thin vertical divider between the icon and the title
                Spacer(
                    modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                // No maxLines is set, so a long title wraps and makes the card taller.
                Text(
                    text = info.title,
                    color = Color(0xFF333333),
                    fontSize = 16.sp
                )
            }
        }
    }

}
