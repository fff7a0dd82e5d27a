/*
 * A profile page built on BasePage, holding one private composable that draws a single menu row:
 * an icon, a thin grey divider and a title inside a white rounded card with a shadow. The caller
 * supplies the click handler; the defaults give the favorite-scenic icon, a placeholder title and
 * a no-op click.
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

class Profile : BasePage() {
    // Draws one titled icon row inside a clickable card.
    @Composable
    private fun MyInfoItem(iconResourceId: Int = R.drawable.icon_favorite_scenic, title: String = "標題", onClick:()->Unit = {}){
        // Modifier order matters here: the shadow is drawn first, the 4dp padding insets the card
        // so the shadow shows around it, and clip comes before background and clickable so the
        // white fill and the ripple both stay within the corners. RoundedCornerShape(25) rounds
        // each corner by 25 percent of the shorter side.
        Box(modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 5.dp)
            .shadow(
                elevation = 4.dp,
                spotColor = Color(0x40000000),
                ambientColor = Color(0x80000000),
                shape = RoundedCornerShape(25)
            )
            .padding(4.dp)
            .clip(RoundedCornerShape(25))
            .background(Color.White)
            .fillMaxWidth()
            .clickable(onClick = onClick), contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier.padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is fixed at 20dp, and its accessibility text is the title followed by a
                // fixed suffix.
                Image(
                    painter = painterResource(id = iconResourceId),
                    modifier = Modifier.size(20.dp),
                    contentDescription = "$title 示意圖"
                )
                // The Spacer acts as a 1dp by 15dp grey divider. Padding comes before width, so it
                // takes 5 + 1 + 5 = 11dp of row width.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )
                Text(
                    text = title,
                    color = Color(0xFF333333),
                    fontSize = 16.sp
                )
            }
        }
    }
}
