/*
 * Draws one tappable white card in a lazy grid that shows the model's name, while a tap reports
 * the model's latLng to the keyword handler. The card is a shadowed, rounded Box whose modifiers
 * apply from outer to inner, so their order decides where clipping, shadow and taps take effect.
 */
@file:Suppress("DEPRECATION_ERROR") // rememberRipple is an error-level deprecation in material-ripple 1.7
package com.melvitix.fusing.module.guide.routePlan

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

import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanSelectModel

// Compose card item for latitude/longitude route plan values.
internal class LatLngItem(
    private val keywordButtonClickEvent: (String) -> Unit,
    private val model: RoutePlanSelectModel
) {

    @Composable
    operator fun LazyGridItemScope.invoke() {
        // RoundedCornerShape(20) is a percent of the smaller side, so a 50.dp-tall card gets 10.dp
        // corners; the 4.dp padding after clip leaves the shadow room inside the clipped bounds,
        // and clickable covers the whole white card.
        Box(
            Modifier
                .clip(RoundedCornerShape(20))
                .padding(4.dp)
                .shadow(
                    elevation = 4.dp,
                    spotColor = Color(0x40000000),
                    ambientColor = Color(0x80000000),
                    shape = RoundedCornerShape(20)
                )
                .background(Color.White)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(
                        bounded = false,
                        color = Color.Black
                    ),
                    onClick = {
                        keywordButtonClickEvent(model.latLng)
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // The 15.dp padding sits inside the clickable area, so taps on the card's margin
            // around the text still register.
            Text(
                text = model.name,
                color = Color(42, 42, 42),
                fontSize = 16.sp,
                modifier = Modifier.padding(15.dp)
            )
        }
    }
}
