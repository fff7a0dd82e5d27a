/*
 * Defines the Profile page as a BasePage subclass and gives it a private composable FavoriteItem
 * that draws one tappable favorite entry. The entry is a rounded white card with a soft shadow,
 * holding an icon, a thin vertical divider and a title in one row. The caller supplies the icon,
 * the title and the click handler.
 */
package com.melvitix.fusing.module.other.profile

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage

/**
 * Profile adds only the FavoriteItem composable to what BasePage provides.
 */
class Profile : BasePage() {

    /**
     * 最愛項目
     *
     * @param iconResourceId 圖標
     * @param title 標題
     * */
    @Composable
    private fun FavoriteItem(
        iconResourceId: Int = R.drawable.icon_favorite_scenic,
        title: String = "標題",
        onClick: () -> Unit = {}
    ) {
        // Modifier order matters here: the shadow is applied before the 4dp inset, so the clipped
        // white card sits inside the shadowed outline. Because clickable comes after clip, both
        // the ripple and the tap area are limited to the rounded white area.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(onClick = onClick)
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(15.dp)
            ) {
                // The content description joins the title with a fixed suffix, so a screen reader
                // gets a distinct label for each item.
                Image(
                    painter = painterResource(id = iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier
                        .size(20.dp)
                )

                // This Spacer is a 1dp by 15dp grey bar with 5dp on each side, so it takes 11dp of
                // row width.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                Text(
                    text = title, color = Color(0xFF444444),
                    fontSize = 16.sp,
                )
            }
        }
    }
}
