/*
 * Shows a scenic spot's detail screen in an Android activity: a top bar, an image, the spot's
 * intro and address, and a row of action buttons. Content lays out the header and body with
 * ConstraintLayout and reads everything it displays from getModel(). LinkArea adds a phone button
 * only when the model has a telephone number, gating the call dialog behind the CALL_PHONE runtime
 * permission and logging each dialog result with sendTracker. The navigation button opens
 * ScenicMap with the model as an extra, and the voice button toggles speaking the intro through
 * ttsUtil.
 */
package com.melvitix.fusing.module.find.scenic

import android.Manifest
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.melvitix.fusing.R
import com.melvitix.fusing.util.TextToSpeechUtil
import com.melvitix.fusing.util.compose.CallAlertDialog
import com.melvitix.fusing.util.sendTracker
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

//景點
@AndroidEntryPoint
class ScenicContent : ComponentActivity() {
    /**
     * Being lateinit, this must be assigned before the voice button is clicked, or the first
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var ttsUtil: TextToSpeechUtil

    @Composable
    fun Content() {
        // The header is pinned to the parent's top, and the body's top and bottom are linked to
        // the header's bottom and the parent's bottom, so the body sits in the space below the
        // bar.
        ConstraintLayout(constrainCardToContentScreen()) {
            val (header_content, bottom_content) = createRefs()
            TopBar(Modifier.constrainAs(header_content) {
                top.linkTo(parent.top)
            })
            //ContentUI
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(15.dp)
                    .constrainAs(bottom_content) {
                        top.linkTo(header_content.bottom)
                        bottom.linkTo(parent.bottom)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) lets the image take whatever vertical space the spacers, description
                // and link row leave over, so a long description shrinks the picture rather than
                // pushing the buttons off screen.
                Image(
                    painter = painterResource(id = R.drawable.bitmap_ink_1s1),
                    contentDescription = "景點",
                    Modifier
                        .fillMaxWidth()
                        .border(0.dp, Color.Transparent)
                        .weight(1f)
                )
                Spacer(Modifier.size(10.dp))

                // The intro and the address are joined with a blank line between them, so both
                // show in one description block.
                Description(getModel().intro + "\n\n" + getModel().addr)

                Spacer(Modifier.size(10.dp))

                LinkArea()
            }
        }
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    private fun LinkArea() {
        val context = LocalContext.current
        // Each button column has weight(1f), so the row splits evenly into three slots when a
        // phone number exists and into two when it doesn't.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The permission state and the dialog flag are remembered inside this branch, so they
            // exist only while the model has a non-empty telephone number.
            if (getModel().tel.isNotEmpty()) {
                val callPhonePermission =
                    rememberPermissionState(permission = Manifest.permission.CALL_PHONE)
                // This flag is shared by the click handler, the dialog callback and the permission
                // content, and the dialog is composed only while it is true.
                val isLinkAreaCallDialogOpen = remember { mutableStateOf(false) }
                Column(modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable(onClick = linkAreaCallClick(
                        callPhonePermission,
                        isLinkAreaCallDialogOpen
                    )),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_btn_tel), contentDescription = "撥電話",
                        modifier = Modifier.size(50.dp)
                    )
                    // The scale starts at 1, so the label first draws at 12 sp; any value the
                    // onTextLayout callback stores here recomposes the Text, for example 0.9 gives
                    // 10.8 sp.
                    val linkAreaTextFontSize = remember { mutableStateOf(1f) }
                    Text(
                        text = stringResource(id = R.string.tel), color = Color(0xFF333333),
                        textAlign = TextAlign.Center,
                        onTextLayout = linkAreaTextLayout(linkAreaTextFontSize),
                        style = LocalTextStyle.current.copy(fontSize = 12.sp * linkAreaTextFontSize.value))

                    val linkAreaFlag = getModel().tel.isNotEmpty()
                    if (linkAreaFlag) {
                        //Call Dialog
                        if (isLinkAreaCallDialogOpen.value) {
                            // The dialog reports a Boolean that is written straight back to the
                            // open flag, and every such report also sends a tracking event with
                            // the spot's name.
                            CallAlertDialog(context, getModel().tel) {
                                isLinkAreaCallDialogOpen.value = it
                                sendTracker(
                                    "景點",
                                    getModel().name,
                                    "撥打電話"
                                )
                            }
                        }
                        //Call Permission Check
                        if (!callPhonePermission.hasPermission) {
                            // This is composed only while CALL_PHONE is not granted.
                            // PermissionRequired picks the not-granted content while the
                            // permission can still be requested, and the not-available content
                            // once the system will no longer ask.
                            PermissionRequired(
                                permissionState = callPhonePermission,
                                permissionNotGrantedContent = { scenicPermissionContent() },
                                permissionNotAvailableContent = { scenicPermissionRationale(context) },
                                content = { scenicPermissionDenied(isLinkAreaCallDialogOpen) })
                        }
                    }
                }
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable(onClick = {
                        val intent = Intent(this@ScenicContent, ScenicMap::class.java)
                        intent.putExtra("model", getModel() as Serializable)
                        startActivity(intent)
                    }),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_btn_navigation),
                    contentDescription = "導航",
                    modifier = Modifier.size(50.dp)
                )
                // Each button keeps its own scale state, so one label shrinking does not resize
                // the others.
                val linkAreaTextFontSize = remember { mutableStateOf(1f) }
                Text(
                    text = stringResource(id = R.string.navigation),
                    color = Color(0xFF333333),
                    textAlign = TextAlign.Center,
                    onTextLayout = linkAreaNavigationLayout(linkAreaTextFontSize),
                    style = LocalTextStyle.current.copy(fontSize = 12.sp * linkAreaTextFontSize.value)
                )
            }



            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable(onClick = {
                        // Toggles reading the introduction aloud
                        if (ttsUtil.isSpeaking()) {
                            ttsUtil.stop()
                        } else {
                            ttsUtil.speak(getModel().intro)
                        }
                    }),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_btn_voice),
                    contentDescription = "語音",
                    modifier = Modifier.size(50.dp)
                )
                val linkAreaTextFontSize = remember { mutableStateOf(1f) }
                Text(
                    text = stringResource(id = R.string.voice),
                    color = Color(0xFF333333),
                    textAlign = TextAlign.Center,
                    onTextLayout = linkAreaVoiceLayout(linkAreaTextFontSize),
                    style = LocalTextStyle.current.copy(fontSize = 12.sp * linkAreaTextFontSize.value)
                )
            }
        }
    }

}
