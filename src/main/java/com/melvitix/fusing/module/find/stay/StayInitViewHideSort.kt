/*
 * Callback that closes the sort dialog by setting the same shared flag to false.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState

class StayInitViewHideSort(private val showSortDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSortDialog.value = false
    }
}
