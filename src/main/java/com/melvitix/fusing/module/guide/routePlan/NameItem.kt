/*
 * Draws one tappable white card in a lazy grid that shows the model's name and reports that same
 * name to the keyword handler on tap. It looks the same as the latLng card, but its 15.dp inner
 * padding is a Box modifier placed after clickable rather than padding on the Text.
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

// Compose card item for named route plan values.
internal class NameItem(
    private val keywordButtonClickEvent: (String) -> Unit,
    private val model: RoutePlanSelectModel
) {

    @Composable
    operator fun LazyGridItemScope.invoke() {
        // Because padding(15.dp) comes after clickable, the whole card takes taps, including its
        // white 15.dp border. Corners are 20 percent of the
        // smaller side.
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
                        keywordButtonClickEvent(model.name)
                    }
                )
                .padding(15.dp),
            contentAlignment = Alignment.Center
        ) {
            // Text has no padding of its own; the Box modifier supplies the spacing around it.
            Text(
                text = model.name,
                color = Color(42, 42, 42),
                fontSize = 16.sp
            )
        }
    }
}
