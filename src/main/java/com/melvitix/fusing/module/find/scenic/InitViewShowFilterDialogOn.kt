/*
 * When invoked, sets the shared filter-dialog flag to true, so Compose readers of that state
 * recompose.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.MutableState

class InitViewShowFilterDialogOn(
    private val showFilterDialog: MutableState<Boolean>
): () -> Unit{
    override fun invoke() {
        showFilterDialog.value = true
    }
}
