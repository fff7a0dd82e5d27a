/*
 * Holds two shared composable lambdas for the member info screen: a dark gray 16sp row-scoped
 * label for Row-based slot content, and a 50dp pink progress spinner with a 5dp stroke. Being
 * object properties, each is created once and reused.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Suppress("ObjectPropertyName", "NonAsciiCharacters")
object ComposableSingletonsMemberInfoKt {
  internal var editProfileButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "修改資料", color = Color(0xff444444), fontSize = 16.sp)
  }

  internal var loadingIndicatorContent: @Composable () -> Unit = {
    CircularProgressIndicator(modifier = Modifier.size(50.dp), color = Color(0xfff33699),
        strokeWidth = 5.dp)
  }
}
