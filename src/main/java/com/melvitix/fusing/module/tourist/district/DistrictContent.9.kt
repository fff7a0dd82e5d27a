/*
 * Draws a tappable recommendation card in Compose: a white rounded box with a soft shadow, holding
 * a 30dp icon above a title. The class gets Hilt injection through its entry-point annotation and
 * reads a lang value that sets how many lines the title may take.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
class DistrictContent : Hilt_DistrictContent() {

    @Composable
    fun RecommendItem(
        modifier: Modifier = Modifier,
        @DrawableRes iconResId: Int = 0,
        title: String = "",
        onClick: () -> Unit = {}
    ) {
        // Order matters here: the shadow is drawn before clipping so it falls outside the rounded
        // edge, clip comes before background so the white fill follows the 25 percent corners, and
        // the caller's modifier and click handler come after the 15dp padding, so they act only on
        // the inner area.
        Box(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000),
                )
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .padding(15.dp)
                .then(modifier)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(id = iconResId),
                    contentDescription = "主題玩法示意圖",
                    modifier = Modifier.size(30.dp),
                )
                // The title stops at one line when lang equals "zh-tw" and at two lines for any
                // other value.
                Text(text = title,
                    color = Color(42, 42, 42),
                    fontSize = 16.sp,
                    maxLines = if(lang == "zh-tw") 1 else 2
                )
            }
        }
    }
}
