/*
 * Puts the message dialog content inside the same full-width card, with 16 dp rounded corners,
 * that the button area uses. The title, message and onDismiss are passed on unchanged to
 * ExchangeConfirmMessageDialogContent.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class ExchangeConfirmMessageDialogCard(private val title: String, private val message: String, private val onDismiss: () -> Unit) {
  @Composable
  operator fun invoke() {
    // IntrinsicSize.Min sizes the card to its content's minimum intrinsic height, so it never
    // stretches to fill the space it is given.
    Card(
      modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min).padding(all = Dp(16f)), shape = RoundedCornerShape(size = Dp(16f))
    ) {
      ExchangeConfirmMessageDialogContent(title, message, onDismiss)()
    }
  }

}
