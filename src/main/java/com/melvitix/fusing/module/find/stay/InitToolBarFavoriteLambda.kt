/*
 * Toggles a favorite flag and mirrors the change in the view model: the shared state flips first,
 * then the new value decides whether the model is added or removed.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.find.stay.viewModel.StayViewModel

/**
 * Lambda implementation for `() -> Unit` in [InitToolBar].
 *
 * Toggles the favorite state for the associated POI.
 *
 * This lambda has a side effect: it updates the favorite status in the ViewModel
 * based on the new checked state.
 *
 * @param vm The StayViewModel for managing favorites
 * @param stayContent The StayContent instance
 * @param isChecked The MutableState holding the current favorite checked state
 */
class InitToolBarFavoriteLambda(
    private val vm: StayViewModel,
    private val stayContent: StayContent,
    private val isChecked: MutableState<Boolean>
) : () -> Unit {
    /**
     * The branch reads the state after the flip, so false becomes true and calls addFavorite,
     * while true becomes false and calls removeFavorite.
     */
    override fun invoke() {
        // Toggle the favorite state
        isChecked.value = !isChecked.value
        // Based on the new state, add or remove from favorites in the ViewModel
        if (isChecked.value) {
            vm.addFavorite(stayContent.model)
        } else {
            vm.removeFavorite(stayContent.model)
        }
    }
}
