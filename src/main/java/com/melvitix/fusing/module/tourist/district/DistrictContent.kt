/*
 * Shows a district travel screen in Compose: onCreate reads the DistrictModel from the launching
 * intent, logs a tracking event with its name, then draws a transparent status bar and the main
 * view.
 */
package com.melvitix.fusing.module.tourist.district

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DistrictContent : Hilt_DistrictContent() {
    val vm: DistrictViewModel by viewModels()

    /**
     * Assigned in onCreate before any read; touching it earlier throws.
     */
    private lateinit var model: DistrictModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, which is why the status bar is made
        // transparent below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The launcher must put a DistrictModel under "model"; a missing extra makes this cast
        // throw.
        model = intent.getSerializableExtra("model") as DistrictModel
        // Must follow the assignment above, since it reads model.name.
        sendTracker("區域旅遊", model.name)

        setContent {
            InitStatusBar(Color.Transparent)
            InitView()
        }
    }

}
