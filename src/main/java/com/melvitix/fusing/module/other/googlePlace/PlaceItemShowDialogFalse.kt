/*
 * Click callback that writes false into the shared showDialog state, so observers hide the dialog.
 */
package com.melvitix.fusing.module.other.googlePlace

import androidx.compose.runtime.MutableState

internal class PlaceItemShowDialogFalse(
  private val showDialog: MutableState<Boolean>
): () -> Unit {
  override
  fun invoke() {
    showDialog.value = false
  }
}
