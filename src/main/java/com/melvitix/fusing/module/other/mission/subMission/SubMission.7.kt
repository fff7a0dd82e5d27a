/*
 * Renders the related-links section of a sub mission screen, reading the link list from
 * vm.subMission. Link decides whether the section appears at all and hands each entry to LinkItem,
 * which draws a shadowed white card with an icon, a thin divider and the title. Tapping a card
 * opens its url through openBrowser with this screen as the first argument.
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
import com.melvitix.fusing.util.openBrowser
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubMission : Hilt_SubMission() {
    // The related links section is only shown when the sub mission has links.
    @Composable
    private fun Link() {
        val link = vm.subMission.link
        // A null list and an empty list are handled alike: neither produces the heading nor the
        // surrounding padding.
        if (!link.isNullOrEmpty() == true) {
            Column(
                modifier = Modifier
                    .padding(vertical = 15.dp)
            ) {
                Text(
                    text = "相關連結",
                    fontWeight = FontWeight(500),
                    fontSize = 20.sp,
                    modifier = Modifier.padding(vertical = 10.dp),
                    color = Color(0xff2a2a2a)
                )
                Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    // The list is read again here rather than reusing the checked value, so the
                    // null-safe call is still needed; cards appear in list order.
                    vm.subMission.link?.let { list ->
                        list.forEach { link ->
                            LinkItem(link)
                        }
                    }
                }
            }
        }
    }


    @Composable
    private fun LinkItem(link: SubMissionModel.Link) {
        // The Int argument is a percentage of the shorter side, so corners scale with the card's
        // height.
        val shape = RoundedCornerShape(25)
        // Modifier order matters: the shadow is drawn outside the 4dp inset, the white background
        // is clipped to the rounded shape, and clickable comes after clip so the press ripple
        // stays inside the corners.
        Box(
            modifier = Modifier
                .padding(vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = shape,
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(shape)
                .background(Color.White)
                .fillMaxWidth()
                .clickable(
                    enabled = true,
                    onClickLabel = null,
                    role = null,
                    onClick = {
                        openBrowser(this, link.url)
                    })
        ) {
            Row(
                modifier = Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_out_link),
                    contentDescription = "${link.title} 示意圖",
                    modifier = Modifier.size(20.dp),
                )
                // The padding is applied before width, so the 1dp grey line gets 5dp of space on
                // each side and only the line itself is painted.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )
                Text(link.title, color = Color(0xFF333333), fontSize = 16.sp)
            }
        }
    }
}
