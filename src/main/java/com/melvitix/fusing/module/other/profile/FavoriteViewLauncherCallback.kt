/*
 * Runs when a screen launched through the favorites launcher returns. It reloads the favorites
 * list and the top attractions in the profile's language.
 */
package com.melvitix.fusing.module.other.profile

import androidx.activity.result.ActivityResult
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi

import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
class FavoriteViewLauncherCallback(
    private val vm: ProfileViewModel,
    private val profile: Profile
) : (ActivityResult) -> Unit {
    /**
     * The ActivityResult is ignored, so both reloads run on every return, including a cancel.
     */
    override fun invoke(it: ActivityResult) {
        vm.getFavorites(profile.lang)
        vm.getTopAttractions(profile.lang)
    }
}
