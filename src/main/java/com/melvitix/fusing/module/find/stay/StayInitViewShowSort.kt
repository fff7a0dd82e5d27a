/*
 * Callback that opens the sort dialog by setting its shared Compose flag to true.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState

class StayInitViewShowSort(private val showSortDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSortDialog.value = true
    }
}
