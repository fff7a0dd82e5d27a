/*
 * Shows a shop's phone number and address as tappable cards, using the `model` and `isFood` values
 * held by this Hilt entry-point class. InfoItem draws each card, and the other two composables
 * supply its icon, text and tap action. Tel shows its card only when `model.tel` is non-empty. It
 * puts a call dialog behind the CALL_PHONE runtime permission and sends a tracker event when that
 * dialog is dismissed. Address joins the address fields into one title and opens ShopMap, passing
 * the whole model as an extra under the key "model".
 */
package com.melvitix.fusing.module.find.shop

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.R
import com.melvitix.fusing.util.sendTracker
import com.melvitix.fusing.util.compose.CallAlertDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShopContent : Hilt_ShopContent() {
 /**
  * Chooses the tracker category used when the call dialog closes: true sends "美食", and the default
  * false sends "購物".
  */
 var isFood: Boolean = false

    /**
     * The modifier order matters: the shadow comes before the 4dp inner padding, so it is drawn
     * around the inset card. The clip comes before the background and clickable, so the white fill
     * and the touch ripple both follow the rounded corners. RoundedCornerShape(25) gives each
     * corner a radius of 25 percent of the card's shorter side.
     */
    @Composable
    private fun InfoItem(
        @DrawableRes iconResourceId: Int = R.drawable.icon_tel,
        title: String = "標題",
        onClick: () -> Unit = {}
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    4.dp,
                    RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(
                    onClick = onClick,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .padding(15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painterResource(iconResourceId), contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp),
                )
                // This Spacer acts as a thin grey vertical divider between the icon and the title,
                // 1dp wide and 15dp tall, with a 5dp gap on each side.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )
                Text(
                    text= title,
                )
            }

        }
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    private fun Tel() {
        val context = LocalContext.current

        // 商店是否有電話項目
        if (model.tel.isNotEmpty()) {
            // 是否給予撥號權限
            val permissionState = rememberPermissionState(Manifest.permission.CALL_PHONE)
            // Kept in remember so the dialog stays open across recompositions. The dialog's
            // onDismiss writes back the value it is given. It sends one tracker event on every
            // dismissal, whatever the user chose.
            var callAlertDialogState: Boolean by remember { mutableStateOf(false) }

            // 是否顯示撥電話視窗
            if (callAlertDialogState) CallAlertDialog(
                context = context,
                tel = model.tel,
                onDismiss = {
                    callAlertDialogState = it
                    if (isFood) sendTracker("美食", model.name, "撥打電話")
                    else sendTracker("購物", model.name, "撥打電話")
                })

            if (!permissionState.hasPermission) {
                // Composed only while the permission is missing. permissionNotGrantedContent is
                // empty, so nothing extra is drawn while the request is pending or after an
                // ordinary denial.
                PermissionRequired(
                    permissionState = permissionState,
                    permissionNotGrantedContent = { },
                    permissionNotAvailableContent = {
                        // Permission permanently denied: send the user to the app's settings page
                        LaunchedEffect(Unit) {
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null)
                                )
                            )
                        }
                    },
                ) {
                    // Keyed on Unit, so the flag is set once each time this granted branch enters
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit) {
                        callAlertDialogState = true
                    }
                }
            }

            // The title is the raw number. A tap opens the dialog directly when the permission is
            // held, and otherwise starts the system permission request.
            InfoItem(
                iconResourceId = R.drawable.icon_tel,
                title = model.tel,
                onClick = {
                    if (permissionState.hasPermission) callAlertDialogState = true
                    else permissionState.launchPermissionRequest()
                }
            )
        }
    }

    @Composable
    private fun Address() {
        // The parts are joined with no separators. For example, zipcode "100", county "A", town
        // "B" and address "C" give "100ABC". Inside the click lambda, `this@ShopContent` names the
        // enclosing class as the Intent's context.
        InfoItem(
            iconResourceId = R.drawable.icon_location,
            title = model.zipcode + model.county + model.town + model.address,
            onClick = {
                val intent = Intent(this@ShopContent, ShopMap::class.java)
                intent.putExtra("model", model)
                startActivity(intent)
            }
        )
    }
}
