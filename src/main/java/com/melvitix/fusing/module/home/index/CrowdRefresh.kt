/*
 * Runs the view model's crowd fetch as one suspending task.
 */
package com.melvitix.fusing.module.home.index

import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

class CrowdRefresh(private val vm: ProfileViewModel) {
    suspend fun run() {
        vm.getCrowd()
    }
}
