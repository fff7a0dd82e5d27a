/*
 * Activity that reads a BackpackerModel from its launching intent, passes the model's name to
 * sendTracker, then sets Compose content whose InitLocation callback calls notifyResult on the
 * activity-scoped view model.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.module.tourist.backpacker.viewModel.BackpackerViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BackpackerContent : BaseActivity() {

    val vm: BackpackerViewModel by viewModels()

    private lateinit var model: BackpackerModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, so the transparent status bar set below
        // overlays the view.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The cast throws if the extra is absent or of another type; model must be set here before
        // sendTracker reads its name.
        model = intent.getSerializableExtra("model") as BackpackerModel
        sendTracker("背包客推薦", model.name)
        setContent {
            InitStatusBar(Color.Transparent)
            InitView()
            InitLocation {
                vm.notifyResult()
            }
        }
    }
}
