/*
 * Builds the action row of a lodging detail screen as equal-width buttons for calling, navigating
 * and reading the introduction aloud. The call button appears only when model.tel is non-empty and
 * goes through the CALL_PHONE permission state: with the permission granted, a tap opens
 * CallAlertDialog; without it, the tap requests the permission; and when the permission is not
 * available the app's system settings page is opened. Navigation starts StayMap with model as an
 * extra, and the voice button switches ttsUtil between speaking model.intro and stopping. Each
 * label lowers its own font size until its text fits the column width.
 */
package com.melvitix.fusing.module.find.stay

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.util.TextToSpeechUtil
import com.melvitix.fusing.util.compose.CallAlertDialog
import com.melvitix.fusing.util.sendTracker
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt's entry point annotation lets this activity receive injected fields, while LinkArea draws
 * part of its Compose content.
 */
@AndroidEntryPoint
class StayContent : BaseActivity() {
    /**
     * Must be assigned before the voice button is tapped, because reading a lateinit property
     * before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var ttsUtil: TextToSpeechUtil
    /**
     * Opting in is required because rememberPermissionState and PermissionRequired come from
     * accompanist's experimental permissions API.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    private fun LinkArea() {
        // The composition's Context is kept so the call dialog and the settings intent can use it
        // inside lambdas that run later.
        val context = LocalContext.current
        //連結列表
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ){
            //存在電話時才顯示電話按鈕
            if (model.tel.isNotEmpty()) {
                // The permission state is remembered across recompositions, and it is created only
                // inside the tel branch, so entries without a phone number never touch CALL_PHONE.
                val permissionState = rememberPermissionState(
                    android.Manifest.permission.CALL_PHONE
                )
                // True while CallAlertDialog is shown; taps set it, and the dialog's onDismiss
                // callback writes its value back.
                var callAlertDialogState by remember { mutableStateOf(false) }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(15.dp)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            // A granted permission leads to a confirmation dialog rather than an
                            // immediate call, while a missing one only triggers the system
                            // permission prompt on this tap.
                            if (permissionState.hasPermission) {
                                callAlertDialogState = true
                            } else {
                                permissionState.launchPermissionRequest()
                            }
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    //icon
                    Image(
                        painter = painterResource(id = R.drawable.icon_btn_tel),
                        contentDescription = "撥電話",
                        modifier = Modifier.size(50.dp)
                    )
                    //text
                    var telScale by remember { mutableStateOf(1f) }
                    // Each overflowing layout multiplies telScale by 0.9, which recomposes and
                    // lays the text out again: 12sp overflows, then 10.8sp, then 9.72sp, and
                    // shrinking stops at the first size where didOverflowWidth is false.
                    Text(
                        text = stringResource(R.string.tel),
                        color = Color(0xff333333),
                        textAlign = TextAlign.Center,
                        style = LocalTextStyle.current.copy(fontSize = 12.sp * telScale),
                        onTextLayout = {
                            // shrink the text until it fits
                            if (it.didOverflowWidth) telScale *= 0.9f
                        }
                    )
                    if (model.tel.isNotEmpty()) {
                        if (callAlertDialogState) {
                            // Whatever value the dialog passes to onDismiss becomes
                            // callAlertDialogState, and a tracking event with model.name is sent
                            // on every dismissal.
                            CallAlertDialog(
                                context = context,
                                tel = model.tel,
                                onDismiss = {
                                    callAlertDialogState = it
                                    //追蹤
                                    sendTracker("住宿", model.name, "撥打電話")
                                }
                            )
                        }

                        // 權限未開啟時要求
                        if (!permissionState.hasPermission) {
                            // Composed only while the permission is missing, and the not-granted
                            // slot is empty, so nothing extra is drawn while the request is
                            // pending.
                            PermissionRequired(
                                permissionState = permissionState,
                                permissionNotGrantedContent = { },
                                permissionNotAvailableContent = {
                                    // permission permanently denied: open the app settings
                                    LaunchedEffect(Unit) {
                                        // LaunchedEffect(Unit) starts the settings activity once,
                                        // when this branch enters composition, instead of on every
                                        // recomposition, and the package URI points the details
                                        // page at this app.
                                        context.startActivity(
                                            Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.fromParts("package", context.packageName, null)
                                            )
                                        )
                                    }
                                },
                                content = {
                                    LaunchedEffect(Unit) {
                                        // Opening the dialog from an effect, and not from the
                                        // composition body, keeps the state write out of
                                        // composition itself.
                                        callAlertDialogState = true
                                    }
                                }
                            )
                        }
                    }
                }
            }
            //導航
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // The activity serves as both the Context and the caller of startActivity,
                        // and the whole model travels as the "model" extra for StayMap to read.
                        val intent = Intent(this@StayContent, StayMap::class.java)
                            .putExtra("model", model)
                        startActivity(intent)
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                //icon
                Image(
                    painter = painterResource(id = R.drawable.icon_btn_navigation),
                    contentDescription = "導航",
                    modifier = Modifier.size(50.dp)
                )
                //text
                var navScale by remember { mutableStateOf(1f) }
                // Follows the same shrink loop as the phone label, starting from its own
                // remembered navScale of 1f.
                Text(
                    text = stringResource(R.string.navigation),
                    color = Color(0xff333333),
                    textAlign = TextAlign.Center,
                    style = LocalTextStyle.current.copy(fontSize = 12.sp * navScale),
                    onTextLayout = {
                        // shrink the text until it fits
                        if (it.didOverflowWidth) navScale *= 0.9f
                    }
                )
            }
            //語音播放
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // A single button both starts and stops playback: a tap while speaking
                        // stops it, and any other tap speaks model.intro.
                        if(ttsUtil.isSpeaking()){
                            ttsUtil.stop()
                        }else{
                            ttsUtil.speak(model.intro)
                        }
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                //icon
                Image(
                    painter = painterResource(id = R.drawable.icon_btn_voice),
                    contentDescription = "語音",
                    modifier = Modifier.size(50.dp)
                )
                //text
                var voiceScale by remember { mutableStateOf(1f) }
                // Uses the same 0.9 shrink loop, with voiceScale kept separate so each label fits
                // its own width.
                Text(
                    text = stringResource(R.string.voice),
                    color = Color(0xff333333),
                    textAlign = TextAlign.Center,
                    style = LocalTextStyle.current.copy(fontSize = 12.sp * voiceScale),
                    onTextLayout = {
                        // shrink the text until it fits
                        if (it.didOverflowWidth) voiceScale *= 0.9f
                    }
                )
            }
        }
    }

}
