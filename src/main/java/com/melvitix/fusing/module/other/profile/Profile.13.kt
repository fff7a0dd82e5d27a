/*
 * Builds the profile page as Compose UI for a BasePage bound to MainActivity. MemberItem draws one
 * tappable menu card (icon, thin divider, title) and hands taps to the caller's onClick. MyInfo
 * stacks a heading and then the sections in a fixed top-to-bottom order. The travel-map section
 * appears only when getLang() returns exactly "zh-tw"; RecentlyViewed, ShareAPP and Praise always
 * render after it.
 */
package com.melvitix.fusing.module.other.profile

import androidx.annotation.DrawableRes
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage

/**
 * Overrides activity with the MainActivity type and passes the same instance to BasePage, so both
 * refer to one activity.
 */
class Profile(override val activity: MainActivity): BasePage(activity) {

    /* UI Viewer */

    // 個人資料選單
    @Composable
    private fun MemberItem(
        @DrawableRes iconResourceId: Int = R.drawable.icon_favorite_scenic,
        title: String = "標題",
        onClick: () -> Unit = {}
    ) {
        // Modifier order matters here. The outer 5dp padding spaces the cards apart. The shadow is
        // drawn 4dp outside the white card because the 4dp padding comes after it. clip comes
        // before background and clickable, so the white fill and the click area keep the rounded
        // shape. RoundedCornerShape(25) means 25 percent of the smaller side, so a 60dp-tall card
        // gets 15dp corners.
        Box(
            // 外框
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(shape = RoundedCornerShape(25))
                .background(color = Color.White)
                .fillMaxWidth()
                .clickable(
                    onClick = onClick,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The Spacer's 5dp padding sits before width and background, so it takes 11dp of width
            // but shows only a 1dp by 15dp grey line. The icon's content description is the title
            // with a fixed suffix added.
            Row(
                modifier = Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // 圖示
                Image(
                    painter = painterResource(id = iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier
                        .size(20.dp)
                )

                // 分隔線
                Spacer(Modifier
                    .padding(horizontal = 5.dp, vertical = 0.dp)
                    .width(1.dp)
                    .height(15.dp)
                    .background(Color(0xFFD7D7D7))
                )

                // 標題
                Text(text = title, color = Color(0xFF333333), fontSize = 16.sp)
            }
        }

    }

    // 我的訊息、紀錄選單
    @Composable
    private fun MyInfo() {

        // 類型區
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // 標題
            Text(
                text = stringResource(R.string.profile_my_info_title),
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp), color = Color(0xFF2A2A2A), fontSize = 20.sp
            )

            // 以下僅台灣顯示
            if (getLang() == "zh-tw") {
                // 旅遊足跡
                MyTravelMap()
            }

            // 最近瀏覽
            RecentlyViewed()

            // 推薦 APP
            ShareAPP()

            // 給個讚
            Praise()

        }

    }

}
