/*
 * Returns a callback that hides the dialog by setting its shown state to false.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.runtime.MutableState

private fun InitViewDismissDialog(showDialogState: MutableState<Boolean>) =
    { showDialogState.value = false }
