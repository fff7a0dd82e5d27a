/*
 * Shows the sub-mission section of a mission screen from within a host that builds Intents with
 * itself as the context and starts activities. SubMission reads vm.subMissions and vm.mission. It
 * draws a header row with a map button, then one SubMissionItem for each sub-mission. It also asks
 * vm.getSubMissions for the list, passing lang and the mission id. While vm.subMissions is empty
 * the whole section, header included, is skipped, so it appears only once the list holds entries.
 */
package com.melvitix.fusing.module.other.mission.mission

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.mission.subMission.SubMissionMap
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * MissionViewModel::class.java is handed to BaseContent, and members used below such as vm, lang
 * and startActivity come from that base.
 */
@AndroidEntryPoint
class MissionContent : BaseContent<MissionViewModel>(MissionViewModel::class.java) {



    @Composable
    private fun SubMission() {
        // With an empty list nothing is drawn here at all, not even the title or map button.
        if (vm.subMissions.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title takes all leftover width through weight(1f), which pushes the map pill
                // to the right end of the row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = "子任務地點",
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF2A2A2A),
                        fontSize = 20.sp,
                        fontWeight = FontWeight(500)
                    )

                    // RoundedCornerShape(100) means 100 percent corners, so the pill has fully
                    // round ends. The shadow comes before clip so it is drawn outside the clipped
                    // shape. Because clickable follows padding, its touch area is the content
                    // inside the 10dp by 5dp inset.
                    Row(
                        modifier = Modifier
                            .shadow(
                                elevation = 2.dp,
                                shape = RoundedCornerShape(100),
                                ambientColor = Color(0x28000000),
                                spotColor = Color(0x28000000)
                            )
                            .clip(
                                shape = RoundedCornerShape(100)
                            )
                            .background(color = Color(0xFFFFFFFF))
                            .padding(horizontal = 10.dp, vertical = 5.dp)
                            .clickable {
                                val intent =
                                    Intent(this@MissionContent, SubMissionMap::class.java)
                                // The whole vm.mission is passed under the "missionModel" key, so
                                // SubMissionMap must read it back with that exact key.
                                intent.putExtra("missionModel", vm.mission)
                                startActivity(intent)
                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = "看地圖",
                            color = Color(0xFF7C7C7C),
                            fontSize = 15.sp
                        )
                        Image(
                            painter = painterResource(id = R.drawable.icon_mission_map),
                            contentDescription = "地圖按鈕示意圖",
                            modifier = Modifier
                                .padding(start = 5.dp)
                                .size(14.dp),
                            colorFilter = ColorFilter.tint(Color(0xFFF33699))
                        )
                    }
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Emits one SubMissionItem per entry in list order, spaced 5dp apart by the
                    // parent Column.
                    vm.subMissions.forEach {
                        SubMissionItem(it)
                    }
                }
            }
        }

        // Keyed on Unit, the effect runs once when SubMission enters composition and is not
        // restarted on recomposition. It sits outside the if so the fetch still runs while the
        // list is empty, and that fetch is what first fills it.
        LaunchedEffect(key1 = Unit) {
            vm.getSubMissions(lang, vm.mission.id)
        }
    }

}
