/*
 * Holds three shared RowScope contents. The first is an icon-and-label row laid out like the
 * confirm screen's gift row. The other two are text labels that share size, color and padding and
 * differ only in wording and weight. Each lambda is created once with the object and reused on
 * every composition.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

/**
 * Button contents used by the exchange count-down screen.
 */
object ComposableSingletonsExchangeCountDownKt {
  /**
   * This uses the same 20dp white-tinted icon, 5dp gap and 16sp white text as the other gift rows;
   * only the label differs.
   */
  internal val completeExchangeButtonContent: @Composable RowScope.() -> Unit = {
    val imageModifier: Modifier = Modifier.size(20.dp)
    androidx.compose.foundation.Image(painter = androidx.compose.ui.res.painterResource(R.drawable.icon_gift), contentDescription = "禮物示意圖", modifier = imageModifier, colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(androidx.compose.ui.graphics.Color.White))
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(5.dp))
    androidx.compose.material.Text(text = "完成兌換", color = androidx.compose.ui.graphics.Color.White, fontSize = 16.sp)
  }
  
  /**
   * fillMaxWidth makes the Text span the Row's full width, and that is what lets TextAlign.Center
   * center it; the 10dp vertical padding adds 20dp to the height. fontWeight = null keeps the
   * weight from the text style.
   */
  internal val stayOnPageButtonContent: @Composable RowScope.() -> Unit = {
    val textModifier: Modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp)
    androidx.compose.material.Text(text = "留在此頁", modifier = textModifier, color = androidx.compose.ui.graphics.Color(0xFF2A2A2A), fontSize = 14.sp, textAlign = androidx.compose.ui.text.style.TextAlign.Center, fontWeight = null, softWrap = true)
  }
  
  /**
   * This matches stayOnPageButtonContent except for FontWeight.Bold, which makes this label heavier than its
   * sibling.
   */
  internal val exchangeDoneButtonContent: @Composable RowScope.() -> Unit = {
    val textModifier: Modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp)
    androidx.compose.material.Text(text = "兌換完了", modifier = textModifier, color = androidx.compose.ui.graphics.Color(0xFF2A2A2A), fontSize = 14.sp, textAlign = androidx.compose.ui.text.style.TextAlign.Center, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, softWrap = true)
  }
}
