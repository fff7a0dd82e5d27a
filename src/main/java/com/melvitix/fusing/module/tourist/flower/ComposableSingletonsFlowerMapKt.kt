/*
 * Holds one composable row body that draws a white 21dp map-navigation icon and, 5dp to its right,
 * a white 16sp label read from string resources. Its RowScope receiver means it can only run as
 * the content of a Row-based container, such as a button.
 */
package com.melvitix.fusing.module.tourist.flower

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

/**
 * Keeping the lambda as an object field means one instance is created once and reused on every
 * composition.
 */
internal object ComposableSingletonsFlowerMapKt {
	// Content of the navigation button: icon followed by the "navigate to" label
	val navigateButtonContent: @Composable RowScope.() -> Unit = {
		val iconPainter: Painter = painterResource(id = R.drawable.icon_map_navigation)
		val iconContentDescription: String = "\u5c0e\u822a\u793a\u610f\u5716"
		val iconModifier: Modifier = Modifier.size(21.dp)
		androidx.compose.material.Icon(iconPainter, iconContentDescription, iconModifier, Color.White)
		Text(text = stringResource(R.string.navigate_to), modifier = Modifier.padding(start = 5.dp), color = Color(0xFFFFFFFF), fontSize = 16.sp)
	}
}
