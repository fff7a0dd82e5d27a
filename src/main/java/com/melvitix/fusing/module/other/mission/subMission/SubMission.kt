/*
 * Reads a mission model passed in the launch intent, stores it on a Hilt-provided view model,
 * requests points for the current language and records a tracking event before building a Compose
 * screen. The screen puts a toolbar above a scrollable column of mission sections, pins a button
 * area to the bottom, and shows a completion dialog while the view model's flag is set.
 */
package com.melvitix.fusing.module.other.mission.subMission

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import com.melvitix.fusing.module.other.mission.subMission.viewModel.SubMissionViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubMission : Hilt_SubMission() {
    val vm by viewModels<SubMissionViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge to edge, so the navigationBarsPadding in InitView keeps content clear of the
        // navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Throws if the caller omits the "model" extra or passes another type; must run first
        // because the next lines read vm.subMission.
        vm.subMission = intent.getSerializableExtra("model") as SubMissionModel

        // Completion state starts from whether the mission was already gained.
        vm.complete = vm.subMission.gained

        vm.getPoint(getLang())
        sendTracker("任務", vm.subMission.title)
        setContent {
            InitStatusBar()
            InitView()
            InitLocation()
        }
    }

    @Composable
    private fun InitView() {
        // A Box lets ButtonArea overlay the bottom of the column instead of following it.
        Box(
            modifier = Modifier
                .background(Color(247, 247, 247))
                .fillMaxHeight()
                .navigationBarsPadding()
        ) {
            Column {
                InitToolBar()
                // Only the sections scroll; the toolbar above stays fixed.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 0.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    Spacer(Modifier.height(15.dp))
                    SubMissionTitle()
                    Banner()
                    DescriptionArea()
                    RelatedArea()
                    Link()

                }
            }
            ButtonArea(Modifier.align(Alignment.BottomCenter))
        }
        if (vm.showCompleteDialog) {
            // Dismissing clears the flag, which removes the dialog on recomposition.
            CompleteDialog { vm.showCompleteDialog = false }
        }
    }


}
