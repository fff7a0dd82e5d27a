/*
 * Renders a keyword as a white rounded chip with a soft shadow in a lazy grid cell, and sends its
 * model to the handler when tapped. It matches KeywordCardContent except for where the 15 dp inner
 * padding sits; the grid scope argument is unused.
 */
@file:Suppress("DEPRECATION_ERROR") // rememberRipple is an error-level deprecation in material-ripple 1.7
package com.melvitix.fusing.module.guide.routes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvitix.fusing.module.guide.routes.model.RoutesSelectModel

class KeywordChipContent(private val keywordButtonClickEvent: (RoutesSelectModel) -> Unit, private val model: RoutesSelectModel) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        // Because padding(15.dp) comes before clickable, taps and the ripple register only on the
        // text area, not on the white 15 dp margin around it; the remembered interaction source
        // survives recomposition.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .clip(RoundedCornerShape(20))
                .padding(4.dp)
                .shadow(
                    elevation = 4.dp, shape = RoundedCornerShape(20),
                    ambientColor = Color(0x80000000),//环境光颜色
                    spotColor = Color(0x40000000) //阴影颜色
                )
                .background(Color.White)
                .padding(15.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(
                        bounded = false,
                        color = Color.Black
                    )
                ) {
                    // Runs once per tap with the captured model.
                    keywordButtonClickEvent(model)
                }
        ) {
            // There is no padding here; the spacing around the label comes from the Box modifier
            // above.
            Text(
                model.name,
                color = Color(0x2A,0x2A,0x2A),
                fontSize = 16.sp
            )
        }
    }
}
