/*
 * Callback that hides the filter dialog by setting its shared visibility flag to false.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState

class StayInitViewHideFilter(private val showFilterDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showFilterDialog.value = false
    }
}
