/*
 * Draws one keyword as a white rounded card with a soft shadow in a lazy grid cell, and passes its
 * model to the handler on tap. The handler and model are fixed at construction, so each item needs
 * its own instance; the grid scope given to invoke is never read.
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

class KeywordCardContent(private val keywordButtonClickEvent: (RoutesSelectModel) -> Unit, private val model: RoutesSelectModel) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        // Modifiers apply from the outside in: the outer clip bounds the unbounded ripple, the 4
        // dp padding leaves room for the shadow, and the shadow, white fill and click area all
        // cover the inner box.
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
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(
                        bounded = false,
                        color = Color.Black
                    )
                ) {
                    keywordButtonClickEvent(model)
                }
        ) {
            // The 15 dp padding sits on the Text, inside the clickable box, so the whole white
            // card reacts to taps.
            Text(
                model.name,
                modifier = Modifier.padding(15.dp),
                color = Color(0x2A,0x2A,0x2A),
                fontSize = 16.sp
            )
        }
    }
}
