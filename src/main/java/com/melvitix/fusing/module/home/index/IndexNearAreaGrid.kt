/*
 * Adds the near-you cards to a lazy grid as separate items in a fixed order: guide, weather, road
 * conditions, then crowd. Index draws each card.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

/**
 * 主頁 --> 你的身旁
 */
class IndexNearAreaGrid(
    private val vm: ProfileViewModel,
    private val index: Index
): (LazyGridScope) -> Unit {

    override fun invoke(lazyVerticalGrid: LazyGridScope) {

        lazyVerticalGrid.item {
            index.Guide(vm.town)
        }

        // The weather card appears only while vm.weatherModel is non-null, so the grid gets three
        // or four items.
        if (vm.weatherModel != null) {
            lazyVerticalGrid.item {
                index.Weather(vm.town)
            }
        }

        lazyVerticalGrid.item {
            index.RoadConditions(vm.town)
        }

        lazyVerticalGrid.item {
            index.Crowd()
        }

    }
}
