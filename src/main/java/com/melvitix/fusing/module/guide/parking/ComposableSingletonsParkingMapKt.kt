/*
 * Keeps one reusable composable that draws a centred, 16sp label, with more horizontal than
 * vertical padding.
 */
package com.melvitix.fusing.module.guide.parking

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsParkingMapKt {

    /**
     * Color(243, 54, 153) takes red, green and blue values from 0 to 255 at full opacity, and the
     * text is written as Unicode escapes that are shown as they are.
     */
    internal val viewMoreButtonContent: @Composable () -> Unit = {
        Text(
            text = "\u67e5\u770b\u66f4\u591a",
            modifier = Modifier.padding(horizontal = 40.dp, vertical = 5.dp),
            color = Color(243, 54, 153),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}
