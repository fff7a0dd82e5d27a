/*
 * Shows a fixed white caption at 15sp with 5dp start padding; as a RowScope extension, it can only
 * be called inside a Row.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.HideAndSeekLabel() {
    Text(
        "查看其他子任務地圖",
        modifier = Modifier.padding(start = 5.dp),
        color = Color.White,
        fontSize = 15.sp
    )
}
