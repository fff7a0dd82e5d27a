/*
 * Draws one page of the greeting pager as a white rounded card holding a greeting's title and
 * description. Tapping the card opens that greeting's detail. An instance holds the whole greeting
 * list and is invoked inside a pager with a page index, so the pager's page count must not exceed
 * the list size.
 */
package com.melvitix.fusing.module.other.profile

import android.content.Context

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvitix.fusing.model.GreetingModel

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
class GreetingPage(
    private val list: List<GreetingModel>,
    private val profile: Profile,
    private val context: Context
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Throws IndexOutOfBoundsException when page is outside 0 until list.size.
        val item = list[page]

        // Modifier order sets the layout. The outer 15dp keeps the card off the pager edges, and
        // the shadow is drawn on bounds 2dp larger than the clipped card. RoundedCornerShape(25)
        // means a 25 percent corner radius, so a card 80dp tall gets 20dp corners. The white
        // background fills the clip. Because clickable follows the inner 15dp padding, only the
        // area inside that inset responds to taps.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 0.dp)
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(25),
                    clip = false,
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(2.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .padding(15.dp)
                .clickable(
                    onClick = GreetingClickAction(profile, item, context)
                )
        ) {
            // The title is cut to one bold line with an ellipsis.
            Text(
                text = item.title,
                color = Color(0xff2a2a2a),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The description is allowed two lines before the ellipsis, and 5dp of top padding
            // separates it from the title.
            Text(
                text = item.description,
                color = Color(0xff2a2a2a),
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 5.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
