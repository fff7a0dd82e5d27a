/*
 * Lays out the message dialog body as a column padded by 15 dp. It holds a bold 18 sp title, a 14
 * sp message with 15 dp of space above and below, and a clickable "確定" line that calls onDismiss.
 * Each text fills the column's width, so TextAlign.Center centres it across the whole dialog
 * rather than just within its own glyphs.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

internal class ExchangeConfirmMessageDialogContent(private val title: String, private val message: String, private val onDismiss: () -> Unit) {
  @Composable
  operator fun invoke() {
    Column(
      modifier = Modifier.padding(all = Dp(15f)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
      // Color.Unspecified makes the text fall back to the style's colour or the ambient content
      // colour of the enclosing card.
      Text(
        text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.Unspecified, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center
      )
      Text(
        text = message, fontSize = 14.sp, color = Color.Unspecified, modifier = (Modifier.fillMaxWidth().padding(vertical = Dp(15f))), textAlign = TextAlign.Center
      )
      // Click handler is kept across recompositions while onDismiss stays the same
      val onConfirmClick = remember(onDismiss) { ExchangeConfirmMessageDialogConfirmClick(onDismiss) }
      // Because fillMaxWidth comes before clickable in the chain, the whole row responds to taps,
      // not just the word itself.
      Text(
        text = "確定", fontSize = 18.sp, color = Color(0xFFF33699), modifier = Modifier.fillMaxWidth().clickable(onClick = onConfirmClick), textAlign = TextAlign.Center
      )
    }
  }

}
