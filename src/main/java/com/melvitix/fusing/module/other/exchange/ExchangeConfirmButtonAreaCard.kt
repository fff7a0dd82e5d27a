/*
 * Wraps the button area in a full-width Material card with 16 dp rounded corners and 16 dp outer
 * padding. The card's content is delegated to ExchangeConfirmButtonAreaContent, which receives the
 * dialog-visibility state, the confirm host and the error callback unchanged.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class ExchangeConfirmButtonAreaCard(private val showDialogDelegate: MutableState<Boolean>, private val thisConfirm: ExchangeConfirm, private val onSubmitError: (String) -> Unit) {
  @Composable
  operator fun invoke() {
    // Rounded card that hosts the button area content
    Card(
      modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min).padding(all = Dp(16f)), shape = RoundedCornerShape(size = Dp(16f))
    ) {
      ExchangeConfirmButtonAreaContent(showDialogDelegate, thisConfirm, onSubmitError)
    }
  }

}
