/*
 * A suspend action that reloads the greeting through ProfileViewModel in the profile's current
 * language. Because it is a suspend function type, it can only be invoked from a coroutine.
 */
package com.melvitix.fusing.module.other.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi

import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

import kotlinx.coroutines.CoroutineScope

@ExperimentalMaterialApi
@ExperimentalFoundationApi
class GreetingLoadAction(
    private val vm: ProfileViewModel,
    private val profile: Profile
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.getGreeting(profile.lang)
    }
}
