/*
 * Shows a sub-mission reward screen as an Activity whose Compose content reports the coins earned,
 * the stage progress and a pill-shaped button. ProgressView reads everything from vm: the point
 * value from vm.subMission, and the finished and total stage counts from vm.mainMission. The same
 * stage counts feed both the "進度 x/y" text and ProgressBar, so the two always agree. Tapping the
 * button opens SubMissionMap and passes vm.mainMission along as an Intent extra.
 */
package com.melvitix.fusing.module.other.mission.subMission

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubMission : ComponentActivity() {

    /**
     * When vm.mainMission is null, both counts fall back to 0, so the screen shows "進度 0/0" and
     * ProgressBar receives 0f and 0f. With progress 2 and totalMission 5, it shows "進度 2/5" and
     * calls ProgressBar(2f, 5f).
     */
    @Composable
    fun ProgressView(modifier: Modifier = Modifier) {
        // 總任務階段(由主頁任務帶入)
        val totalTask = vm.mainMission?.totalMission ?: 0
        // 完成任務階段(由主頁任務帶入)
        val finishTask = vm.mainMission?.progress ?: 0

        // IntrinsicSize.Min makes the Box as tall as its content's minimum intrinsic height, so
        // the fillMaxSize Column inside fills that height instead of the whole screen.
        Box(
            modifier = Modifier.height(IntrinsicSize.Min), contentAlignment = Alignment.TopStart
        ) {
            // The caller's modifier is chained after fillMaxSize, so any padding or background it
            // supplies is applied to the already filled area.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .then(modifier),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // ! 獲得金幣值
                Text(text = "恭喜獲得金幣", fontSize = 17.sp, fontWeight = FontWeight(500))
                // The point value is converted with toInt before it reaches PointView, so
                // PointView always receives an Int.
                PointView(vm.subMission.point.toInt())
                // ! 進度
                Row(
                    modifier = Modifier.padding(bottom = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_stage),
                        contentDescription = "進度示意圖",
                        modifier = Modifier.size(12.dp)
                    )
                    // Setting maxLines to 1 with Ellipsis keeps the progress label on one line and
                    // cuts off long text with "…".
                    Text(
                        text = "進度 $finishTask/$totalTask",
                        modifier = Modifier.padding(start = 5.dp),
                        color = Color(104, 104, 104, 255),
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // ! 進度條(由主頁任務帶入)
                ProgressBar(finishTask.toFloat(), totalTask.toFloat())

                // ! 最下方列表
                Column(
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // ! 通過按鈕
                    val elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp
                    )
                    // The Int argument is a percentage, and corners are capped at half the
                    // button's size, so 100 gives fully rounded, pill-shaped ends.
                    val shape = RoundedCornerShape(100)
                    val buttonColor = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFFF33699)
                    )
                    // Each tap starts a new SubMissionMap on top of this Activity, which is not
                    // finished and so stays in the back stack. SubMissionMap must read the extra
                    // with the same "missionModel" key.
                    Button(
                        onClick = {
                            val intent = Intent(this@SubMission, SubMissionMap::class.java)
                            intent.putExtra("missionModel", vm.mainMission)
                            startActivity(intent)
                        },
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                        elevation = elevation,
                        shape = shape,
                        colors = buttonColor
                    ) {
                        // ! 金幣圖示
                        Image(
                            painter = painterResource(id = R.drawable.icon_mission_coin),
                            contentDescription = "coinIcn",
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }

            }
        }
    }

}
