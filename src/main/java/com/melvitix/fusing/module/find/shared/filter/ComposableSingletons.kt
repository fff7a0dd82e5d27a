/*
 * Holds the search button's row content as one composable lambda stored in an object field, so the
 * same lambda instance is shared by every composition that uses it rather than created each time.
 */
package com.melvitix.fusing.module.find.shared.filter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

// Content of the search button: a white search icon followed by the "search" label
object ComposableSingletonsFilterKt {
    /**
     * Runs in a RowScope, so the 20 dp icon and the label sit side by side, separated by the
     * label's 5 dp start padding. The label text is read through LocalContext during composition,
     * so it comes from the current context's string resources.
     */
    internal var searchButtonContent: @Composable RowScope.() -> Unit = {
        Image(painterResource(R.drawable.icon_search), contentDescription = "", modifier = Modifier.size(20.dp), colorFilter = ColorFilter.tint(Color.White))
        val context = LocalContext.current
        Text(context.getString(R.string.search), modifier = Modifier.padding(start = 5.dp), color = Color.White, fontSize = 15.sp)
    }
}
