/*
 * Draws a white, rounded, shadowed card holding an icon above a title, for use inside this Hilt
 * entry-point class. Tapping the card runs the callback built by NearStoreItemClickHandler from
 * the item's type and this class instance.
 */
package com.melvitix.fusing.module.tourist.scenicArea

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

/**
 * The class passes itself as the context argument of NearStoreItemClickHandler, so whatever it
 * extends has to fit that parameter.
 */
@AndroidEntryPoint
class ScenicAreaContent : Hilt_ScenicAreaContent() {

    // One tappable nearby-store item: an icon above a title
    @Composable
    private fun NearStoreItem(
        modifier: Modifier = Modifier,
        iconResId:Int = 0,
        title: String = "",
        type:Int
    ) {
        // Modifier order matters: the shadow comes before the clip so it is not cut off, and the
        // background comes after the clip so its corners are rounded. The caller's modifier and
        // the click handler come after the 15.dp padding, so they apply only to the inner area.
        // NearStoreItemClickHandler is called during composition, and its result becomes the
        // onClick callback.
        Box(
            contentAlignment = Alignment.Center,
            modifier =
                Modifier
                    .padding(horizontal = 0.dp, vertical = 5.dp)
                    .shadow(
                        4.dp, // 偏移量，可以調整來改變陰影的大小
                        RoundedCornerShape(25),
                        ambientColor = Color.Black.copy(alpha = 0.5f), // 可以調整顏色和透明度
                        spotColor = Color.Black.copy(alpha = 0.25f)
                    ) // 添加陰影效果
                    .clip(RoundedCornerShape(25))
                    .background(color = Color.White)
                    .fillMaxWidth()
                    .padding(15.dp)
                    .then(modifier)
                    .clickable(onClick = NearStoreItemClickHandler(type=type, context=this)),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // iconResId defaults to 0, so callers need to pass a real drawable id.
                Image(
                    painter = painterResource(id = iconResId),
                    contentDescription = "Google Place 類型示意圖",
                    modifier = Modifier.size(30.dp)
                )
                // The integer RGB form gives an opaque dark grey.
                Text(text = title, color = Color(42, 42, 42), fontSize = 16.sp)
            }
        }
    }
}
