/*
 * Renders a tappable "about area" card inside a Hilt entry-point class: one private composable
 * draws an optional icon stacked above a title on a rounded, shadowed white card. The caller
 * supplies the icon resource, the title, the click handler and an extra modifier. The card's look
 * and its tap handling come entirely from the order of its modifier chain.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicAreaContent : Hilt_ScenicAreaContent() {
    /**
     * Draws one "about area" entry: an optional icon above a title inside a
     * shadowed, clickable card.
     */
    @Composable
    private fun AboutAreaItem(
        modifier: Modifier = Modifier,
        @DrawableRes iconResId: Int = 0,
        title: String = "",
        onClick: () -> Unit = {},
    ) {
        // Order matters here: the shadow comes before the clip, so it falls outside the clipped
        // shape. The white fill comes after the clip, so it follows the 25 percent rounded
        // corners. The 15 dp padding comes after the fill, so it is inner spacing. The caller's
        // modifier and clickable are applied inside that padding.
        Box(
            modifier = Modifier
                .padding(vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color.Black.copy(alpha = 0.5f),
                    spotColor = Color.Black.copy(alpha = 0.25f)
                )
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .padding(15.dp)
                .then(modifier)
                .clickable(onClick = onClick)

        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An iconResId of 0 is the default and means no icon, so the Image is skipped and
                // only the title shows.
                if (iconResId != 0) {
                    Image(
                        painter = painterResource(iconResId),
                        contentDescription = "主題玩法示意圖",
                        modifier = Modifier.size(30.dp)
                    )
                }
                // Color(42, 42, 42) gives dark grey from RGB components; the title always renders,
                // even when it is the default empty string.
                Text(
                    text = title,
                    color = Color(42, 42, 42),
                    fontSize = 16.sp,
                )
            }

        }
    }
}
