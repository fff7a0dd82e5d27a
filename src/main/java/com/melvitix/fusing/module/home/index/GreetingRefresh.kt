/*
 * Asks the view model for a greeting in the language that index holds at the moment of the call.
 */
package com.melvitix.fusing.module.home.index

import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

class GreetingRefresh(private val vm: ProfileViewModel, private val index: Index) {
    suspend fun run() {
        vm.getGreeting(index.lang)
    }
}
