/*
 * Shows one tourist spot, passed in through the launching intent, as a Compose screen. onCreate
 * reads the model, logs a tracking event, asks the area view model to load data for the current
 * language, then sets the content: status bar, scrollable body and location setup with a callback.
 * The body stacks the name, weather, gallery, description and further sections, and picks a shop
 * section or a nearby-store section by language.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.module.tourist.scenicArea.viewModel.AreaViewModel
import com.melvitix.fusing.module.tourist.scenicArea.viewModel.PointViewModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicAreaContent : BackActivity() {

    lateinit var model: TouristModel

    val vm by viewModels<AreaViewModel>()
    val pointVm by viewModels<PointViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the "model" extra is missing or not a TouristModel. It must run
        // before setContent, because InitView reads model.name and model.summary.
        model = intent.getSerializableExtra("model") as TouristModel
        sendTracker("景區導覽", model.name)

        vm.getData(lang)

        setContent {
            InitStatusBar(Color(0x4DFFFFFF))

            InitView()

            InitLocation(::locationCallback)
        }

    }

    @Composable
    private fun InitView() {

        // Remembered so the scroll position survives recomposition.
        val scrollStat = rememberScrollState()

        Column {
            InitToolBar()

            Column(
                modifier = Modifier.verticalScroll(scrollStat)
            ) {

                Text(
                    text = model.name,
                    color = Color(42, 42, 42),
                    fontSize = 22.sp,
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp)
                )

                Weather()
                Gallery()
                DescriptionArea(model.summary)
                Diagram()
                AboutArea()
                Points()
                Near()
                Scenic()

                // Only the exact lowercase "zh-tw" string shows Shop; every other language value
                // falls through to NearStore.
                if (lang == "zh-tw") {
                    Shop()
                } else {
                    NearStore()
                }


            }
        }
    }

}
