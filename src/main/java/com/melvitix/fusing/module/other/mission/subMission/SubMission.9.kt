/*
 * A pink tappable card for this activity: tapping it opens the QR reader screen, and the string it
 * sends back is submitted to complete the current sub-mission. A tap first checks camera
 * permission. Only a granted permission launches the reader through an activity-result launcher.
 * The result callback passes the scanned text to vm.setHash and then calls vm.completeMission.
 * That call's callback either starts MissionSuccess or sets showErrorDialog, and the card reads
 * this state on recomposition to show CustomDialog with vm.errorMsg.
 */
package com.melvitix.fusing.module.other.mission.subMission

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.qrcodeReader.QrcodeReader
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import dagger.hilt.android.AndroidEntryPoint

/**
 * Annotated as a Hilt Android entry point. ScanQRCode uses remember and
 * rememberLauncherForActivityResult, so it must be called from inside this activity's composition.
 */
@AndroidEntryPoint
class SubMission : Hilt_SubMission() {

    /**
     * 掃碼卡片
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    private fun ScanQRCode(modifier: Modifier) {

        // 透過 Accompanist套件 的 Permissions函數 這裡是開Camera的Permission
        val cameraPermissionState = rememberPermissionState(permission = Manifest.permission.CAMERA)
        // 是否顯示錯誤dialog
        val showErrorDialog = remember { mutableStateOf(false) }

        // 開啟掃碼頁並處理回傳結果
        val launcher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // 當掃碼完畢後，會返回 result
                if (result.resultCode == Activity.RESULT_OK) {
                    // Anything other than RESULT_OK, such as the user backing out of the reader,
                    // falls through silently with no dialog.
                    val data = result.data
                    // result data 是否有資料
                    data?.let {

                        // A null intent, missing extras or a missing "result" string all end the
                        // chain here and nothing is submitted.
                        data.extras?.let { extras ->
                            // extras 是否有資料
                            extras.getString("result")?.let { ret ->
                                vm.setHash(ret)
                                // setHash runs before completeMission, so the scanned value is
                                // already set when completion is requested with the current
                                // sub-mission's id and mainID.
                                vm.completeMission(
                                    lang,
                                    vm.subMission.id,
                                    vm.subMission.mainID
                                ) {
                                    // Only a value equal to 1 counts as success; 0 or any other
                                    // number shows the error dialog instead.
                                    if (it.toInt() == 1) {
                                        // "isReward" is put as false on the success screen's
                                        // intent for this scan path.
                                        val intent = Intent(this@SubMission, MissionSuccess::class.java)
                                        intent.putExtra("isReward", false)
                                        this@SubMission.startActivity(intent)
                                    } else {
                                        // Setting this state triggers recomposition, which shows
                                        // the dialog below.
                                        showErrorDialog.value = true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        // 會先做掃碼的動作，如果掃到內容在進行publish
        Box(
            modifier = Modifier
                .padding(0.dp, 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    spotColor = Color(0x40000000),
                    ambientColor = Color(0x80000000),
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(color = Color(243, 54, 153, 255))
                .then(modifier)
                .clickable {
                    // The intent is built on every tap but only used when permission is already
                    // granted.
                    val intent = Intent(this@SubMission, QrcodeReader::class.java)
                    // The permission state is read at tap time. Without permission this tap only
                    // shows the system request, so the user must tap again after granting to open
                    // the reader.
                    if (cameraPermissionState.hasPermission) {
                        launcher.launch(intent)
                    } else {
                        cameraPermissionState.launchPermissionRequest()
                    }
                },
            contentAlignment = Alignment.TopStart,
        ) {

            // Centred inside the Box, overriding the Box's TopStart default alignment for this
            // child.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Tinted white so the icon matches the text on the pink background.
                Image(
                    modifier = Modifier.size(20.dp),
                    painter = painterResource(id = R.drawable.icon_scan_qrcode),
                    contentDescription = "導航示意圖",
                    colorFilter = ColorFilter.tint(Color.White)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = "掃碼集點",
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }

        // The dialog is part of this composable's output, so it stays up until a callback resets
        // the flag.
        if (showErrorDialog.value) {
            CustomDialog(
                "Oops!",
                vm.errorMsg,
                {
                    // Both dialog callbacks only close it; neither retries the scan or the
                    // completion call.
                    showErrorDialog.value = false
                },
                {
                    showErrorDialog.value = false
                }
            )
        }
    }

}
