/*
 * Draws, inside a Hilt-injected class, a rounded white card with a soft shadow that holds an icon,
 * a thin vertical divider and a title, and calls a callback when tapped.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicContent : Hilt_ScenicContent() {
    // Tappable information row with an icon and a title.
    @Composable
    private fun InfoItem(
        iconResourceId: Int = R.drawable.icon_tel,
        title: String = "標題",
        onClick: () -> Unit = {}
    ) {
        // Order matters: the shadow uses the outer bounds, the 4dp inset keeps it visible, and the
        // clip comes before the background and clickable so the white fill and ripple get the 25%
        // rounded corners.
        Box(
            Modifier
                .padding(vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(shape = RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The accessibility label is the title plus a fixed suffix, so it follows the
                // title.
                Image(
                    painter = painterResource(id = iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )

                // This is a divider, not blank space: a 1dp by 15dp grey bar with 5dp on each
                // side, so it takes 11dp of width.
                Spacer(
                    Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                Text(title)
            }
        }
    }
}
