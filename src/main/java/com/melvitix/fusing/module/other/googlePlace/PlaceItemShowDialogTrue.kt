/*
 * Click callback that writes true into the shared showDialog state, so observers show the dialog.
 */
package com.melvitix.fusing.module.other.googlePlace

import androidx.compose.runtime.MutableState

internal class PlaceItemShowDialogTrue(
  private val showDialog: MutableState<Boolean>
): () -> Unit {
  override
  fun invoke() {
    showDialog.value = true
  }
}
