/*
 * Shows the sub-mission screen's clock-in button. Tapping it asks the view model to complete the
 * current sub-mission, then either closes the screen or shows an error dialog. The tap sets a
 * loading flag before calling completeMission, and the result callback clears it, so a blocking
 * loading dialog covers the whole request. Both flags are remembered state local to the
 * composable. The error text is read from the view model only when the error dialog is composed.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubMission : Hilt_SubMission() {
    /**
     * Scoped to this activity by viewModels(), so it survives recomposition. It supplies the
     * sub-mission's id and mainID and the error message.
     */
    val vm: SubMissionViewModel by viewModels()

    @Composable
    private fun ClockIn(modifier: Modifier) {
        //系統對話方塊
        var showErrorDialog by remember { mutableStateOf(false) }
        //Loading遮罩
        var showLoadingMask by remember { mutableStateOf(false) }
        // This local modifier shadows the parameter. The caller's modifier is chained with then()
        // after the clip and pink background but before clickable, so its sizing sits inside the
        // rounded shape and the whole area responds to taps.
        val modifier = Modifier
            .padding(vertical = 5.dp)
            .shadow(
                4.dp,
                RoundedCornerShape(25),
                ambientColor = Color(0x80000000),
                spotColor = Color(0x40000000)
            )
            .padding(4.dp)
            .clip(RoundedCornerShape(25))
            .background(Color(243, 54, 153, 255))
            .then(modifier)
            .clickable(onClick = {
                showLoadingMask = true
                vm.completeMission(
                    lang,
                    vm.subMission.id,
                    vm.subMission.mainID
                ) { isSuccess ->
                    showLoadingMask = false
                    // On success the activity is finished, so no dialog appears. On failure only
                    // the error flag is raised.
                    if (isSuccess) {
                        finish()
                    } else {
                        showErrorDialog = true
                    }
                }
            })

        Box(modifier = modifier) {
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    alignment = Alignment.Center,
                    painter = painterResource(id = R.drawable.icon_position),
                    contentDescription = "定位打卡示意圖",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                Spacer(Modifier.width(5.dp))
                Text(text = "定位打卡", color = Color.White, fontSize = 16.sp)
            }
        }

        //完成系統對話方塊
        if (showErrorDialog) {
            // Read at the moment the dialog is composed, after the callback has already reported
            // failure.
            val errorMsg = vm.errorMsg

            // Both lambda arguments only hide the dialog. The mission stays incomplete, and the
            // user can tap the button again.
            CustomDialog(
                "Oops!",
                errorMsg,
                { showErrorDialog = false },
                { showErrorDialog = false }
            )
        }
        //完成Loading遮罩
        if (showLoadingMask) {
            // The empty onDismissRequest means back presses and outside taps cannot close the
            // mask. Only the completion callback clearing showLoadingMask removes it.
            Dialog(
                onDismissRequest = {}
            ) {
                Box(
                    modifier = Modifier
                        .size(100.dp)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(25)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Centred inside a fixed 100dp white rounded box.
                    LoadingView()
                }
            }
        }
    }
}
