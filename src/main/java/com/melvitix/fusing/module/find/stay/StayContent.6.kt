/*
 * Builds the contact rows of a stay screen as tappable cards for phone, address and website, all
 * drawn by one shared card composable and filled from the activity's model. The phone row and the
 * website row are shown only when their model field is non-empty, while the address row is always
 * shown. The phone row combines a runtime CALL_PHONE permission state with a remembered flag that
 * opens a call confirmation dialog. Each tap hands off to another screen: the call dialog, the map
 * activity, the browser or the app's system settings.
 */
package com.melvitix.fusing.module.find.stay

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.R
import com.melvitix.fusing.util.compose.CallAlertDialog
import com.melvitix.fusing.util.sendTracker
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StayContent : AppCompatActivity() {

    /**
     * Draws one card with a 20dp icon, a thin divider and the title, and the whole card forwards
     * taps to onClick. The defaults only matter when a caller leaves arguments out.
     */
    @Composable
    private fun InfoItem(
        iconResourceId: Int = R.drawable.icon_tel,
        title: String = "標題",
        onClick: () -> Unit = {}, // 空函數作為默認值
    ) {
        // Order matters: the outer vertical padding spaces the cards apart, the shadow comes
        // before clip so it is not cut off, and clickable comes after clip so the touch ripple
        // stays inside the 25% rounded corners.
        Box(
            modifier = Modifier
                .padding(0.dp, 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000), spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .padding(15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                // A Spacer used as a vertical divider, 1dp wide and 15dp tall, with 5dp of
                // horizontal padding on each side that separates it from the icon and the text.
                Spacer(
                    modifier = Modifier
                        .padding(5.dp, 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )
                Text(text = title)
            }
        }
    }

    @ExperimentalPermissionsApi
    @Composable
    private fun Tel() {
        val context = LocalContext.current
        if (model.tel.isNotEmpty()) {
            val permissionState =
                rememberPermissionState(Manifest.permission.CALL_PHONE)    //  動態取得android.permission.CALL_PHONE
            // Remembered across recompositions, so the dialog stays open until its callback sets
            // this back to false.
            val callAlertDialogState = remember { mutableStateOf(false) }
            if (callAlertDialogState.value) {
                // Every call of changeIsDialogState updates the flag and also sends a tracking
                // event named after the stay.
                CallAlertDialog(
                    context = context,
                    telNumber = model.tel,
                    changeIsDialogState = { isDialogState ->
                        callAlertDialogState.value = isDialogState
                        sendTracker(
                            category = "住宿",
                            subTitle = model.name,
                            eventType = "撥打電話",
                        )
                    },
                )
            }
            //  判斷是否已有權限?
            if (!permissionState.hasPermission) {
                //  尚未允許權限時
                PermissionRequired(
                    permissionState = permissionState,
                    //  拒絕權限時間情形
                    permissionNotGrantedContent = {
                        //協助導向至設定頁面的ui元件
                    },
                    //  設定裡面  不再提示權限選項
                    permissionNotAvailableContent = {
                        LaunchedEffect(Unit) {
                            // Reached when the user has blocked further prompts.
                            // LaunchedEffect(Unit) opens the app's system settings page once each
                            // time this content enters composition, not on every recomposition.
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null)
                                )
                            )
                        }
                    }
                ) {
                    LaunchedEffect(Unit) {
                        callAlertDialogState.value = true
                    }
                }
            }
            InfoItem(
                iconResourceId = R.drawable.icon_tel,
                title = model.tel,
                onClick = {
                    if (permissionState.hasPermission) {
                        callAlertDialogState.value = true
                    } else {
                        // The result comes back through permissionState, which recomposes Tel; a
                        // later tap then takes the granted path.
                        permissionState.launchPermissionRequest()
                    }
                }
            )
        }
    }

    /**
     * The title joins zipcode, county, town and address with no separators. A tap opens StayMap
     * with the whole model as the "model" extra, which putExtra accepts only as a Parcelable or
     * Serializable value.
     */
    @Composable
    private fun Address() {
        //  地址
        InfoItem(
            iconResourceId = R.drawable.icon_location,
            title = model.zipcode + model.county + model.town + model.address,
            onClick = {
                //  地址
                val intent = Intent(
                    this,
                    StayMap::class.java
                )
                intent.putExtra("model", model)
                startActivity(intent)
            }
        )
    }

    @Composable
    private fun Website() {
        // Shows the website row only when officialSite is non-empty. A tap hands the string,
        // parsed as a Uri, to any activity that handles ACTION_VIEW.
        if (model.officialSite.isNotEmpty()) {
            //  網站
            val context = LocalContext.current
            InfoItem(
                iconResourceId = R.drawable.icon_website,
                title = stringResource(R.string.website),
                onClick = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(model.officialSite)))
                }
            )
        }
    }
}
