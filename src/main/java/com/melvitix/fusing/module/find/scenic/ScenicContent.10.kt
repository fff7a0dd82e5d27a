/*
 * Builds the phone, address and website rows for a scenic-spot detail screen, each an InfoItem
 * filled from getModel() fields. The phone row pairs a CALL_PHONE permission state with a
 * remembered dialog flag. A tap either shows the call dialog or requests the permission, and
 * PermissionRequired raises the flag once access is granted. The address row opens ScenicMap with
 * the model attached, and the website row opens officialSite in a viewer; the phone and website
 * rows are left out when their fields are empty.
 */
package com.melvitix.fusing.module.find.scenic

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.melvitix.fusing.R
import com.melvitix.fusing.util.compose.CallAlertDialog
import com.melvitix.fusing.util.sendTracker
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class ScenicContent : BaseActivity() {

    @Composable
    private fun Tel() {
        val context = LocalContext.current
        // An empty tel skips the whole block, so no permission state or dialog state is created
        // for it.
        if (getModel().tel.isNotEmpty()) {
            @OptIn(ExperimentalPermissionsApi::class)
            val storagePermissionState = rememberPermissionState(
                permission = Manifest.permission.CALL_PHONE
            )

            // remember keeps the flag across recompositions, and while it is true CallAlertDialog
            // stays composed.
            var callAlertDialogState by remember { mutableStateOf(false) }
            if (callAlertDialogState) {
                // The callback passes back the dialog's new visibility, and each call also sends a
                // tracker event tagged with the model name.
                CallAlertDialog(context, getModel().tel) { isShow ->
                    callAlertDialogState = isShow
                    sendTracker("住宿", getModel().name, "撥打電話")
                }
            }

            // Composed only while the permission is missing, and the not-granted content is empty,
            // so the request comes only from the row tap below.
            if (!storagePermissionState.hasPermission) {
                @OptIn(ExperimentalPermissionsApi::class)
                PermissionRequired(
                    permissionState = storagePermissionState,
                    permissionNotGrantedContent = {},
                    permissionNotAvailableContent = {
                        // Permission permanently denied: send the user to the app settings
                        LaunchedEffect(Unit) {
                            // LaunchedEffect(Unit) fires once when this branch enters composition,
                            // opening this app's details page in system settings.
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null)
                                )
                            )
                        }
                    }) {
                    callAlertDialogState = true
                }
            }

            // A tap with permission held shows the dialog at once; without it, it starts the
            // system permission prompt.
            InfoItem(R.drawable.icon_tel, getModel().tel) {
                //撥打電話
                if (storagePermissionState.hasPermission) {
                    callAlertDialogState = true
                } else {
                    storagePermissionState.launchPermissionRequest()
                }
            }
        }
    }


    @Composable
    private fun Address() {
        // The parts are joined with no separators, so zipcode "100" and county "A" give "100A"
        // followed by town and address.
        InfoItem(
            R.drawable.icon_location,
            "${getModel().zipcode}${getModel().county}${getModel().town}${getModel().address}"
        ) {
            // The whole model travels to ScenicMap as a Serializable extra under the key "model".
            startActivity(
                Intent(
                    this@ScenicContent,
                    ScenicMap::class.java
                ).also { it.putExtra("model", getModel() as Serializable) })
        }
    }

    @Composable
    private fun Website() {
        if (getModel().officialSite.isNotEmpty()) {
            val context = LocalContext.current
            InfoItem(R.drawable.icon_website, stringResource(R.string.website)) {
                // The site string is parsed as-is into an ACTION_VIEW intent, launched from the
                // composition's context.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this@ScenicContent.getModel().officialSite)))
            }
        }
    }


    @Composable
    @Preview(showBackground = true)
    private fun InfoItemPreview() {
        // Renders InfoItem with its default arguments for the design preview.
        InfoItem()
    }
}
