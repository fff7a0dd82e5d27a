/*
 * Defines a Hilt-injectable Fragment that holds a private Compose card showing an icon above a
 * title and reporting taps through a callback. The card draws a soft shadow around a white,
 * rounded, clickable surface.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.fragment.app.Fragment
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * 背包客對應內容頁
 */
@AndroidEntryPoint
class BackpackerContent : Fragment() {

    /**
     * Every parameter has a default, so the card renders with a car icon and placeholder title.
     * The caller's modifier is applied first, so its placement and sizing wrap the card's own
     * styling.
     */
    @Composable
    private fun PrepareItem(
        modifier: Modifier = Modifier,
        @DrawableRes iconResourceId: Int = R.drawable.icon_car,
        title: String = "標題",
        onClick: () -> Unit = {},
    ) {
        // One shape serves both shadow and clip, so the shadow outline matches the visible
        // corners.
        val shape = RoundedCornerShape(25)
        // Modifier order matters: the unclipped shadow is drawn first, the 4dp padding leaves room
        // for it, and clip comes before background and clickable so the white fill and ripple stay
        // inside the rounded corners.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 4.dp,
                    shape = shape,
                    clip = false,
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000),
                )
                .padding(4.dp)
                .clip(shape)
                .background(Color.White)
                .clickable(onClick = onClick)
            ,
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.padding(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The description is built from the title, so the default title yields "標題 示意圖".
                Image(
                    painterResource(id = iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(30.dp)
                )
                Text(text = title)
            }
        }
    }

}
