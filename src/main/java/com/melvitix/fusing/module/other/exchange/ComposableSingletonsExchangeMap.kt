/*
 * Provides two shared RowScope contents, each a single 16sp label indented 5dp from the start
 * edge, which becomes the right side in right-to-left layouts.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.padding
import com.melvitix.fusing.R

/**
 * Button contents used by the exchange map screen.
 */
object ComposableSingletonsExchangeMapKt {
  /**
   * stringResource looks up R.string.navigate_to at composition, so this label follows the device
   * locale, unlike the fixed Chinese labels elsewhere.
   */
  internal val navigateToButtonContent: @Composable RowScope.() -> Unit = {
    val textModifier: Modifier = Modifier.padding(start = 5.dp)
    androidx.compose.material.Text(text = androidx.compose.ui.res.stringResource(R.string.navigate_to), modifier = textModifier, color = androidx.compose.ui.graphics.Color.White, fontSize = 16.sp)
  }
  
  internal val exchangeNowButtonContent: @Composable RowScope.() -> Unit = {
    val textModifier: Modifier = Modifier.padding(start = 5.dp)
    androidx.compose.material.Text(text = "立即兌換", modifier = textModifier, color = androidx.compose.ui.graphics.Color(0xFFF33699), fontSize = 16.sp)
  }
}
