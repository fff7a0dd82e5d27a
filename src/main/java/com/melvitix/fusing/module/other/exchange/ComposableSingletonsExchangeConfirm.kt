/*
 * Supplies two shared Row contents, each a 20dp icon, a 5dp gap and 16sp text, laid out left to
 * right by the RowScope receiver. Both values live in an object, so each lambda is built once and
 * every caller and recomposition reuses that same instance.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

/**
 * Button contents used by the exchange confirm screen.
 */
object ComposableSingletonsExchangeConfirmKt {
  /**
   * The white tint recolors the whole drawable so the icon matches the white label text;
   * painterResource resolves R.drawable.icon_gift during composition.
   */
  internal val confirmExchangeButtonContent: @Composable RowScope.() -> Unit = {
    val imageModifier: Modifier = Modifier.size(20.dp)
    androidx.compose.foundation.Image(painter = androidx.compose.ui.res.painterResource(R.drawable.icon_gift), contentDescription = "禮物示意圖", modifier = imageModifier, colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(androidx.compose.ui.graphics.Color.White))
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(5.dp))
    androidx.compose.material.Text(text = "確定兌換", color = androidx.compose.ui.graphics.Color.White, fontSize = 16.sp)
  }
  
  /**
   * There is no colorFilter here, so icon_position draws in its own colors beside the text.
   */
  internal val navigateToExchangeButtonContent: @Composable RowScope.() -> Unit = {
    val imageModifier: Modifier = Modifier.size(20.dp)
    androidx.compose.foundation.Image(painter = androidx.compose.ui.res.painterResource(R.drawable.icon_position), contentDescription = "禮物示意圖", modifier = imageModifier)
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(5.dp))
    androidx.compose.material.Text(text = "導航至兌換地點", color = androidx.compose.ui.graphics.Color(0xFF2A2A2A), fontSize = 16.sp)
  }
}
