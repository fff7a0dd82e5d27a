/*
 * Provides one shared row-scoped composable lambda that draws a fixed dark gray 16sp label, for
 * use as the content of a Row-based slot.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Suppress("ObjectPropertyName", "NonAsciiCharacters")
object ComposableSingletonsMemberUpdateKt {
  internal var finishChangeButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "修改完成", color = Color(0xff444444), fontSize = 16.sp)
  }
}
