/*
 * Lays out the inside of a navigation button: a white 21 dp navigation icon followed by the
 * localized navigate-to label in white 16 sp text. As a RowScope extension, it must be called
 * inside a Row, such as a Button's content lambda, which places the icon and label side by side.
 */
package com.melvitix.fusing.module.find.shared.map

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

@Composable
internal fun RowScope.NavigateButtonContent(){
    Icon(
        painter = painterResource(R.drawable.icon_map_navigation),
        contentDescription = "導航示意圖",
        modifier = Modifier.size(21.dp),
        tint = Color.White)
    // The 5 dp start padding keeps the label from touching the icon.
    Text(
        text = stringResource(R.string.navigate_to),
        modifier = Modifier.padding(start = 5.dp),
        color = Color(0xFFFFFFFF),
        fontSize = 16.sp)
}
