/*
 * Requests weather for the profile's current town by passing its coordinates to vm.getWeather.
 */
package com.melvitix.fusing.module.home.index

import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

/**
 * 主頁 --> 你的身旁 --> 天气
 */
fun loadNearAreaWeather(vm: ProfileViewModel) {
    vm.getWeather(
        vm.town.latLng.latitude,
        vm.town.latLng.longitude
    )
}
