/*
 * Draws a keyboard key's label in dark grey at 15sp; the RowScope receiver means it must be called
 * inside a row, such as a button's content.
 */
package com.melvitix.fusing.module.guide.bus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class BusRouteKeyboardButtonLabel(private val buttonText: String) { @Composable
    fun RowScope.Content() {
        Text(
            text = buttonText,
            color = Color(56, 56, 56),
            fontSize = 15.sp,
        )
    }
}
