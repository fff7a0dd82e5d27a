/*
 * Keeps one reusable row body for a navigation action: an icon followed by a label from string
 * resources. Its RowScope receiver lets it fill any Row-based content slot, such as a button's.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

@Suppress("ktlint:standard:class-naming")
object ComposableSingletonsBackpackerMap {
    /**
     * The icon is tinted white and the text is white, so the enclosing container must give a
     * contrasting background. The label's 5 dp start padding separates it from the 21 dp icon.
     */
    val navigateButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.icon_map_navigation),
            contentDescription = "導航示意圖",
            modifier = Modifier.size(21.dp),
            tint = Color.White
        )
        Text(
            text = stringResource(id = R.string.navigate_to),
            modifier = Modifier.padding(start = 5.dp),
            color = Color.White,
            fontSize = 16.sp
        )
    }
}
