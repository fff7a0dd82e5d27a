/*
 * Shows a shop screen whose Compose helpers read the activity's `model` and `lang` members. Near
 * offers two buttons that open NearBusStop or Parking and pass them the shop's coordinates. Order
 * shows a call button only when the model has a phone number, and sends each tap through the
 * CALL_PHONE permission flow before opening CallAlertDialog. The dialog's visibility is a
 * remembered Boolean that the button, the permission content and the dialog's own callback all
 * write.
 */
package com.melvitix.fusing.module.find.shop

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.module.guide.bus.NearBusStop
import com.melvitix.fusing.module.guide.parking.Parking
import com.melvitix.fusing.util.compose.CallAlertDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShopContent : AppCompatActivity() {

    // Nearby bus stop and parking shortcuts, shown only for the zh-tw language
    @Composable
    private fun Near() {
        // The comparison is exact, so any other value or casing of lang leaves the row out
        // entirely.
        if(lang == "zh-tw") {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Button(onClick = {
                    val intent = Intent(this@ShopContent, NearBusStop::class.java)
                    intent.putExtra("latitude", model.latitude.toDouble())
                    intent.putExtra("longitude", model.longitude.toDouble())
                    startActivity(intent)
                },
                    modifier = Modifier
                        .weight(1f)
                        .padding(5.dp),
                    shape = RoundedCornerShape(25),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    )) {

                }
                // This button uses the same extras as the bus stop button, so both screens get the
                // same position.
                Button(onClick = {
                    val intent = Intent(this@ShopContent, Parking::class.java)
                    intent.putExtra("latitude", model.latitude.toDouble())
                    intent.putExtra("longitude", model.longitude.toDouble())
                    startActivity(intent)
                },
                    modifier = Modifier
                        .weight(1f)
                        .padding(5.dp),
                    shape = RoundedCornerShape(25),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    )) {

                }
            }
        }
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    private fun Order() {
        val context = LocalContext.current

        // With an empty tel, no permission state, dialog state or button is composed at all.
        if(model.tel.isNotEmpty()) {
            // This state tracks CALL_PHONE and is remembered, so it survives recomposition.
            val cameraPermissionState =
                rememberPermissionState(android.Manifest.permission.CALL_PHONE)

            // Starts hidden and is reset on each new composition of Order, but not on
            // recomposition.
            var callDialog by remember {
                mutableStateOf(false)
            }

            if (callDialog) {
                // The dialog reports visibility through the lambda, so dismissing it writes false
                // back into callDialog.
                CallAlertDialog(context, model.tel) {
                    callDialog = it
                }
            }

            // This block is composed only while the permission is missing. A permanently
            // unavailable state shows orderNotAvailable, and the not-granted state shows nothing.
            if (!cameraPermissionState.hasPermission) {
                PermissionRequired(
                    permissionState = cameraPermissionState,
                    permissionNotGrantedContent = {
                    },
                    permissionNotAvailableContent = {
                        orderNotAvailable(context)
                    }
                ) {
                    orderPermissionContent { callDialog = it }
                }
            }

            // On a tap, a granted permission opens the dialog. Otherwise the system request is
            // launched, whether or not a rationale is due.
            Button(
                onClick = {
                    if (cameraPermissionState.hasPermission) {
                        // Setting this causes the next recomposition to show CallAlertDialog.
                        callDialog = true
                    } else if (cameraPermissionState.shouldShowRationale) {
                        cameraPermissionState.launchPermissionRequest()
                    } else {
                        cameraPermissionState.launchPermissionRequest()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RoundedCornerShape(25),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFFF33699)
                )
            ) {

            }
        }
    }
}
