/*
 * Draws one tappable related-link card inside a Hilt entry-point class: a white, rounded, shadowed
 * box holding a link icon, a thin grey divider and the title. Tapping the card passes the
 * composition's context and the given url to openRelatedLink.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Annotated for Hilt injection, so it extends the matching Hilt_DistrictContent base class.
 */
@AndroidEntryPoint
class DistrictContent : Hilt_DistrictContent() {
    /**
     * 顯示單個相關連結項目
     * @param title 連結標題
     * @param url 連結網址
     */
    @Composable
    private fun RelatedLinkItem(title: String = "標題", url: String) {
        // Read here because LocalContext.current is only readable during composition, and the
        // clickable lambda is not composable.
        val context = LocalContext.current

        // Modifier order matters here. The shadow is drawn outside the inner 4dp padding, with
        // clip = false. The clip, white background and click area then share one rounded shape.
        // RoundedCornerShape(25) is a percent of the shorter side, so a 50dp-tall card gets 12.5dp
        // corners.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25), // 添加圆角
                    clip = false,
                    ambientColor = Color(0x80000000), // 環境陰影顏色
                    spotColor = Color(0x40000000) // 點光源陰影顏色
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable { openRelatedLink(context, url) }
        ) {
            // The divider's 5dp padding on each side plus its 1dp width leaves 11dp between the
            // 20dp icon and the title.
            Row(
                modifier = Modifier.padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 連結圖標
                Image(
                    painter = painterResource(id = R.drawable.icon_link),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )

                // 分隔線
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                // 連結文字
                Text(title)
            }
        }
    }
}
