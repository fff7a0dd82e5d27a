/*
 * Builds the profile page's sections as composables, each placing township content in the same
 * square rounded card. Weather and TopScenic fetch the same ProfileViewModel through viewModel(),
 * so they read state held by that one instance, and they start their data loads from
 * LaunchedEffect.
 */
package com.melvitix.fusing.module.other.profile

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

class Profile : BasePage() {

    @Composable
    fun Guide(ship: TownShip = TownShip.FUXING) {
        val context = LocalContext.current
        NearAreaItem {
            guideItem(ship, this@Profile, context)
        }

        // Loads the district data for the township once
        LaunchedEffect(Unit) {
            vm.getDistrict(getLang(), ship.zipcode.toString())
        }
    }

    @Composable
    private fun TopScenic() {
        val vm = viewModel<ProfileViewModel>()
        // An empty topScenic list draws no card at all.
        if (vm.topScenic.isNotEmpty()) {
            TopScenicView(vm.topScenic)
        }
        // The Unit key makes this effect run once when the section enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            topScenicEffect(vm,this@Profile)
        }
    }

    @Composable
    fun Weather(ship: TownShip = TownShip.FUXING) {
        val vm = viewModel<ProfileViewModel>()
        val context = LocalContext.current
        // It starts before the card's first draw but runs only once while this section stays in
        // composition.
        LaunchedEffect(Unit) {
            weatherEffect(vm, ship)
        }

        NearAreaItem() {
            weatherItem(vm, context, ship)
        }
    }

    @Composable
    private fun Flowers(
        ship: TownShip = TownShip.FUXING
    ) {
        NearAreaItem(content = flowersContent)
    }

    @Composable
    private fun NearAreaItem(content: @Composable () -> Unit = {}) {
        // Width is set first, so aspectRatio(1.0f) matches it: a 360dp-wide slot gives a
        // 360dp-tall card.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.0f),
            shape = RoundedCornerShape(16.dp),
            elevation = 5.dp
        ) {
            content()
        }
    }
}
