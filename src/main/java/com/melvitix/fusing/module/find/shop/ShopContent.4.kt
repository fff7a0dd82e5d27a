/*
 * Shows one shop's detail screen. The shop model is read from the launching intent, its name
 * becomes the title, and the content is a scrolling list with a row of action buttons followed by
 * the basic-info area. The phone button appears only when the model's tel is non-empty, so the row
 * holds three equal-width buttons when there is a number and two otherwise. Calling goes through a
 * CALL_PHONE permission check and a confirmation dialog whose callback also records a tracker
 * event. Navigation opens a map screen with the same model, and voice toggles reading the intro
 * aloud through ttsUtil.
 */
package com.melvitix.fusing.module.find.shop

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import androidx.navigation.NavController
import com.melvitix.fusing.R
import com.melvitix.fusing.util.TextToSpeechUtil
import com.melvitix.fusing.util.compose.CallAlertDialog
import com.melvitix.fusing.util.sendTracker
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import dagger.hilt.android.AndroidEntryPoint

/**
 * 商店內容
 *
 */
@AndroidEntryPoint
class ShopContent : BaseCustomComposeActivity<ShopModel>() {

    /**
     * Text-to-speech helper driven by the voice button. Because it is lateinit, it must be
     * assigned before that button is first clicked.
     */
    private lateinit var ttsUtil: TextToSpeechUtil

    // 是否為美食店家
    var isFood = false

    /**
     * Reads the shop passed under BaseKey.MODEL_KEY. A missing extra yields null through the
     * nullable cast, while an extra of another type throws ClassCastException.
     */
    override fun initModel(): ShopModel? {
        return intent.getSerializableExtra(BaseKey.MODEL_KEY) as ShopModel?
    }

    /**
     * The screen title is the shop's name.
     */
    override fun initTitle(): String {
        return getModel().name
    }

    /**
     * Adds no behaviour and returns whatever the parent's back handling returns.
     */
    override fun backScreen(navController: NavController): String {
        return super.backScreen(navController)
    }

    @Composable
    override fun setContent(mainViewMode: MainViewModel) {

        // Outer column fills the screen so the list below can claim all remaining height through
        // weight.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // weight(1f) lets the list take the column's leftover height and scroll within it.
            // Items render in order: an empty item, the action buttons, then the basic-info area.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                item {
                }
                item {
                    LinkArea()
                }
                item {
                    BasicArea()
                }
            }
        }
    }


    /**
     * Lays out the action buttons in one row. Each button is a column with weight 1f, so space is
     * split evenly: three buttons each get a third of the width, two buttons each get half.
     */
    @Composable
    private fun LinkArea() {
        val context = LocalContext.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // 電話
            if (getModel().tel.isNotEmpty()) {
                // Permission state and dialog flag are created only inside the non-empty tel
                // branch, so screens without a phone number never touch CALL_PHONE.
                val permission = rememberPermissionState(android.Manifest.permission.CALL_PHONE)
                var isShowCallAlert by remember { mutableStateOf(false) }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(15.dp)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            // A click opens the confirmation dialog only when CALL_PHONE is
                            // already granted. Otherwise it only launches the system permission
                            // request.
                            if (permission.hasPermission) {
                                isShowCallAlert = true
                            } else {
                                permission.launchPermissionRequest()
                            }
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_btn_tel),
                        contentDescription = "撥電話",
                        modifier = Modifier
                            .size(50.dp)
                    )
                    // Font scale is remembered per label, so each label shrinks on its own. It is
                    // only ever multiplied down and never grows back while this composable stays
                    // in composition.
                    var scale by remember { mutableStateOf(1f) }
                    Text(
                        text = stringResource(R.string.tel),
                        color = Color(0xFF333333),
                        textAlign = TextAlign.Center,
                        style = LocalTextStyle.current.copy(fontSize = scale * 12.sp),
                        onTextLayout = { textLayoutResult ->
                            // 文字超出寬度時縮小字級
                            if (textLayoutResult.didOverflowWidth) {
                                // Each overflowing layout cuts the size by 10% and triggers
                                // another layout. For example, 12sp becomes 10.8sp, then 9.72sp,
                                // stopping at the first size that fits.
                                scale *= 0.9f
                            }
                        }
                    )

                    if (getModel().tel.isNotEmpty()) {
                        // compose 電話dialog
                        if (isShowCallAlert) {
                            // The dialog stays visible exactly when its callback passes true,
                            // because the flag is set straight from isCancel.
                            CallAlertDialog(
                                context = context,
                                num = getModel().tel,
                                onClick = { isCancel ->

                                    isShowCallAlert = isCancel

                                    // 埋點
                                    if (isFood) {
                                        // The tracker event is sent on every dialog callback,
                                        // whatever isCancel is. isFood chooses the category, and
                                        // the shop name and the call action fill the rest.
                                        sendTracker(
                                            "美食",
                                            getModel().name,
                                            "撥打電話"
                                        )
                                    } else {
                                        sendTracker(
                                            "購物",
                                            getModel().name,
                                            "撥打電話"
                                        )
                                    }
                                }
                            )
                        }
                        // Permission UI is composed only while CALL_PHONE is missing. The
                        // not-granted branch draws nothing, and the not-available branch shows a
                        // short toast telling the user to enable calling from the settings page.
                        if (!permission.hasPermission) {
                            PermissionRequired(
                                permissionState = permission,
                                permissionNotGrantedContent = {},
                                permissionNotAvailableContent = {
                                    // 已永久拒絕 禁止該功能
                                    Toast.makeText(
                                        context,
                                        "已永久禁止開啟電話,請從設定頁開啟",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                },
                                content = {
                                    isShowCallAlert = true
                                }
                            )
                        }
                    }
                }
            }

            // 導航
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // Opens the map screen with the same shop model attached under the "model"
                        // key.
                        val intent = Intent(this@ShopContent, ShopMap::class.java)
                        intent.putExtra("model", getModel())
                        startActivity(intent)
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_btn_navigation),
                    contentDescription = "導航",
                    modifier = Modifier
                        .size(50.dp)
                )
                // Same shrink-to-fit scheme as the phone label, with its own remembered scale.
                var scale by remember { mutableStateOf(1f) }
                Text(
                    text = stringResource(R.string.navigation),
                    color = Color(0xFF333333),
                    textAlign = TextAlign.Center,
                    style = LocalTextStyle.current.copy(fontSize = scale * 12.sp),
                    onTextLayout = { textLayoutResult ->
                        // 文字超出寬度時縮小字級
                        if (textLayoutResult.didOverflowWidth) {
                            // Reduces the navigation label by 10% on each overflowing layout until
                            // it fits.
                            scale *= 0.9f
                        }
                    }
                )
            }

            // 語音
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // One button both starts and stops speech. While audio is playing, a click
                        // stops it; otherwise a click reads the shop's intro from the start.
                        if (ttsUtil.isSpeaking()) {
                            ttsUtil.stop()
                        } else {
                            // 要播放的句子
                            ttsUtil.speak(getModel().intro)
                        }

                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_btn_voice),
                    contentDescription = "語音",
                    modifier = Modifier
                        .size(50.dp)
                )
                // Same shrink-to-fit scheme as the phone label, held in its own remembered scale
                // so the voice label sizes independently.
                var scale3 by remember { mutableStateOf(1f) }
                Text(
                    text = stringResource(R.string.voice),
                    color = Color(0xFF333333),
                    textAlign = TextAlign.Center,
                    style = LocalTextStyle.current.copy(fontSize = 12.sp * scale3),
                    onTextLayout = { textLayoutResult ->
                        // 文字超出寬度時縮小字級
                        if (textLayoutResult.didOverflowWidth) {
                            // Reduces the voice label by 10% on each overflowing layout, for
                            // example 12sp to 10.8sp.
                            scale3 *= 0.9f
                        }
                    }
                )
            }
        }
    }

}
