/*
 * Shows one mission's detail screen from a MissionModel passed in the launching Intent. onCreate
 * puts the mission into the Hilt-provided MissionViewModel, asks it for points and logs a tracker
 * event, then builds the Compose UI. The composables read the mission from the view model, and
 * showErrorDialog is Compose state that the point request's callback can flip.
 */
package com.melvitix.fusing.module.other.mission.mission

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.module.other.mission.mission.model.MissionModel
import com.melvitix.fusing.module.other.mission.mission.viewModel.MissionViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MissionContent : Hilt_MissionContent() {
    private val vm: MissionViewModel by viewModels()

    /**
     * Backed by mutableStateOf, so any composable that reads it recomposes when it changes.
     */
    private var showErrorDialog by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window,false) //开启内容延展,设置在setContent之前

        // The launching Intent must carry a MissionModel under "model", because the non-null cast
        // throws if the extra is missing or of another type.
        vm.mission = intent.getSerializableExtra("model") as MissionModel
        // Set to true when the mission was not yet gained at the moment this screen opened.
        vm.firstGained = !vm.mission.gained
        vm.getPoint(getLang()){
            // The callback receives a success flag: false shows the error dialog and true hides
            // it.
            showErrorDialog = !it
        }

        sendTracker("任務",vm.mission.title)

        setContent {
            InitStatusBar()
            InitView()
            InitLocation()
        }
    }

    @Composable
    private fun InitView(){
        Column(modifier = Modifier
            .background(Color(247, 247, 247))
            .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            InitToolBar()

            // Only this inner column scrolls, so the toolbar above it stays fixed.
            Column(modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 0.dp)
                .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                //title
                Text(text = vm.mission.title,
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 10.dp),
                    color= Color(42,42,42,255),
                    fontSize = 22.sp)

                Banner()

                Progress()

                DescriptionArea()

                SubMission()

            }
        }
    }

}
