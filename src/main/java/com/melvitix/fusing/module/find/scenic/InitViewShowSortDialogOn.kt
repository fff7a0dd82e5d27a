/*
 * When invoked, sets the shared sort-dialog flag to true, so Compose readers of that state
 * recompose.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.MutableState

class InitViewShowSortDialogOn(
    private val showSortDialog: MutableState<Boolean>
): () -> Unit{
    override fun invoke() {
        showSortDialog.value = true
    }
}
