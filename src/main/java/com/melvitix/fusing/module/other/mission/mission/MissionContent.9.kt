/*
 * Draws one sub-mission card for the mission screen and shows a completion dialog for it. Tapping
 * the card opens SubMission through an activity-result launcher, with the model passed as the
 * "model" extra. When that screen returns RESULT_OK, the view model reloads the mission, its
 * sub-missions and the points. The callbacks given to getMission and getPoint raise a remembered
 * flag, which keeps MissionCompleteDialog on screen until it is dismissed. The card shows the
 * point value inside a ring, then the title, the address, and the distance whenever location is
 * non-null.
 */
package com.melvitix.fusing.module.other.mission.mission

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.mission.subMission.SubMission
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MissionContent : Hilt_MissionContent() {

    @Composable
    private fun SubMissionItem(model: SubMissionModel) {
        // The flag is remembered separately for each card, so each item owns its own dialog state.
        // The state survives recomposition but is lost when the item leaves composition.
        var isMissionCompleteShown by remember { mutableStateOf(false) }
        // After the sub-mission screen returns OK, reload the mission, its sub-missions and the points
        val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // getMission and getPoint get the same callback, so either one can open the
                // dialog. If both fire, the flag is simply set to true twice and only one dialog
                // appears.
                vm.getMission(lang, model.mainID) { isMissionCompleteShown = true }
                vm.getSubMissions(lang, model.mainID)
                vm.getPoint(lang) { isMissionCompleteShown = true }
            }
        }
        // Modifier order sets the layout. The shadow is drawn first, then a 4dp inset, then the
        // clip and white background. The 15dp padding comes before clickable, so only the area
        // inside that padding responds to taps.
        Box(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x29000000),
                    spotColor = Color(0x29000000),
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .fillMaxWidth()
                .padding(15.dp)
                .clickable(
                    onClick = {
                        val intent = Intent(this@MissionContent, SubMission::class.java)
                        intent.putExtra("model", model)
                        launcher.launch(intent)
                    }
                ),
            contentAlignment = Alignment.TopStart,
        )
        {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier.size(40.dp),
                    contentAlignment = Alignment.Center
                )
                {
                    // Two stacked circles form a ring: this one fills the 40dp box and the next is
                    // inset by 3dp, which leaves a 3dp border. RoundedCornerShape(100) uses 100
                    // percent corners, so each shape is a circle. Gained sub-missions are drawn in
                    // greys and the rest in pinks.
                    Spacer(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(100))
                            .background(if (model.gained) Color(215, 215, 215, 255) else Color(239, 179, 211, 255)),
                    )
                    Spacer(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(3.dp)
                            .clip(RoundedCornerShape(100))
                            .background(if (model.gained) Color(104, 104, 104, 255) else Color(243, 54, 153, 255)),
                    )
                    // toInt drops any fractional part, so a point value of 12.7 would show as
                    // "12". buildString only turns the number into a String.
                    Text(
                        buildString { append(model.point.toInt()) },
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Long titles are cut to one line and end with an ellipsis.
                    Text(
                        model.title,
                        color = Color(0xFF2A2A2A),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) gives the address row all the width left over, which pushes
                        // the distance row to the far end of the line.
                        Row(
                            modifier = Modifier.weight(1f),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painterResource(R.drawable.icon_location),
                                contentDescription = "地址示意圖",
                                modifier = Modifier.size(12.dp)
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            // The three parts are joined with no separator between them.
                            Text(
                                model.county + model.district + model.address,
                                color = Color(104, 104, 104, 255),
                                fontSize = 14.sp
                            )
                        }
                        // The distance row is composed only while location is non-null. The text
                        // comes from vm.getDistance, using the model and the current coordinates.
                        location?.let {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Image(
                                    painterResource(R.drawable.icon_find_tour),
                                    contentDescription = "地址示意圖",
                                    modifier = Modifier.size(12.dp)
                                )
                                Spacer(modifier = Modifier.width(5.dp))
                                Text(
                                    vm.getDistance(model, it.latitude, it.longitude),
                                    color = Color(104, 104, 104, 255),
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }
                }
            }
        }
        // The dialog is part of this item's composition, so it stays tied to the card that opened
        // it.
        if (isMissionCompleteShown) {
            MissionCompleteDialog {
                isMissionCompleteShown = false
            }
        }
    }

    /**
     * Back presses and taps outside the dialog call onDismiss. The same callback is passed to
     * missionCompleteContent, so the content can close the dialog in the same way.
     */
    @Composable
    private fun MissionCompleteDialog(onDismiss: () -> Unit) {
        Dialog(onDismissRequest = onDismiss) {
            missionCompleteContent(onDismiss)
        }
    }
}
