/*
 * Draws two parts of the trail screen with Jetpack Compose: a rounded, shadowed card with an icon
 * above a title, and a section that fetches panorama entries through vm for the current model id
 * and shows them in a horizontally scrolling row. The panorama section draws nothing when the
 * fetched list is empty, so its heading never appears on its own.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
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
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

// Composables of the trail screen that draw a related-info entry and the
// panoramic guide strip.
// Members used here but declared elsewhere in the class:
//   val vm: TrailViewModel
//   val model: TrailModel

@AndroidEntryPoint
class TrailContent : Fragment() {

    @Composable
    private fun RelatedInfoItem(modifier: Modifier = Modifier, @DrawableRes iconRes: Int, title: String) {
        // The shadow comes before clip so it is drawn outside the rounded shape, since clipping
        // first would cut it off. The white background and 15 dp padding then sit inside the 16 dp
        // corners.
        Column(
            modifier = modifier
                .shadow(4.dp, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The content description is the title plus a fixed suffix, so accessibility services
            // announce each card's icon by its own title.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "$title 示意圖",
                modifier = Modifier.size(30.dp)
            )
            
            Text(
                text = title,
                color = Color(0xFF333333),
                fontSize = 16.sp
            )
        }
    }

    /**
     * This runs during composition without remember, so vm.getPano is called again on every
     * recomposition.
     */
    @Composable
    private fun Pano() {
        val pano = vm.getPano(lang, model.id)

        // An empty list skips the whole column, including the heading and the 30 dp top gap.
        if (pano.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .padding(top = 30.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "全景導覽",
                    modifier = Modifier
                        .padding(horizontal = 15.dp),
                    color = Color(0xFF2A2A2A),
                    fontSize = 20.sp, fontWeight = FontWeight.Bold,
                )

                Spacer(Modifier.height(10.dp))

                // The 15 dp horizontal content padding matches the heading's inset, so the first
                // item lines up with the title. trailContentPano adds the items inside the LazyRow
                // scope and receives this fragment as its context.
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    contentPadding = PaddingValues(horizontal = 15.dp),
                    content = {
                        trailContentPano(
                            list = pano, context = this@TrailContent
                        )
                    })
            }
        }
    }
}
