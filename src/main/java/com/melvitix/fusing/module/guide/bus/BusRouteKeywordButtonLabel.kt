package com.melvitix.fusing.module.guide.bus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Draws a keyword button's label in opaque near-white at 15sp; as a RowScope extension it can only
 * be called inside a row, such as a button's content.
 */
internal class BusRouteKeywordButtonLabel(private val buttonText: String) { @Composable
    fun RowScope.Content() {
        Text(
            text = buttonText,
            color = Color(247,247,247,255),
            fontSize = 15.sp,
        )
    }
}
