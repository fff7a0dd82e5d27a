/*
 * Callback that opens the filter dialog by setting the shared Compose visibility flag to true.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState

class StayInitViewShowFilter(private val showFilterDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showFilterDialog.value = true
    }
}
