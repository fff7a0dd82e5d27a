/*
 * Toggles the favorite flag and mirrors the new value into the view model, adding or removing the
 * current item.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.MutableState

internal class FavoriteToggleAction(
    private val content: ScenicContent,
    private val isCheckedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isChecked = !isChecked
        // The check uses the value after the flip, so a flag that was false leads to addFavorite.
        if (isChecked) {
            content.vm.addFavorite(content.model)
        } else {
            content.vm.removeFavorite(content.model)
        }
    }

    private var isChecked: Boolean
        get() = isCheckedState.value
        set(value) {
            isCheckedState.value = value
        }
}
