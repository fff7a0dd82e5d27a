/*
 * Builds the action-button row of a sub-mission screen in Compose, inside a Hilt-injected class.
 * ButtonArea reads the view model (vm) and the current location to choose which buttons appear.
 * Navigation is one of those buttons and opens a map route from the current position to the
 * mission point. For location-based sub-missions, the action button appears only when the device
 * is within the mission's scope distance; otherwise a relocation button and a warning dialog
 * appear. All other mission types offer QR-code scanning.
 */
package com.melvitix.fusing.module.other.mission.subMission

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.util.getDistance
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubMission : Hilt_SubMission() {

    /**
     * Renders nothing once vm.isComplete is true. Each child gets Modifier.weight(1f), so visible
     * buttons share the row width equally: two buttons each take half of the width left after the
     * 10 dp spacing.
     */
    @Composable
    private fun ButtonArea(
        modifier: Modifier
    ) {
        if (!vm.isComplete) {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Navigation needs a start point, so it is shown only once a location is known.
                if (location != null) {
                    Navigation(modifier = Modifier.weight(1f))
                }
                // Only types 1 and 4 depend on distance; every other type goes to ScanQRCode.
                if (vm.subMission.type == 1 || vm.subMission.type == 4) {
                    if (location != null) {
                        // Compares the distance between the current location and the mission
                        // coordinates with scope using a strict less-than. A distance exactly
                        // equal to scope counts as out of range.
                        if (getDistance(
                                location!!.latitude, location!!.longitude,
                                vm.subMission.latitude, vm.subMission.longitude
                            ) < vm.subMission.scope
                        ) {
                            // Inside range, type 1 shows ClockIn and type 4 shows CatchMeIfYouCan.
                            if (vm.subMission.type == 1) ClockIn(modifier = Modifier.weight(1f))
                            else CatchMeIfYouCan(modifier = Modifier.weight(1f))
                        } else {
                            Relocation(modifier = Modifier.weight(1f))
                            // Out-of-range warning dialog, shown until dismissed
                            val buttonAreaState = remember { mutableStateOf(true) }
                            // remember keeps the flag across recompositions, so once the first
                            // callback sets it false the dialog stays hidden while this branch
                            // stays composed. Leaving and re-entering the branch creates new state
                            // and shows the dialog again.
                            if (buttonAreaState.value) {
                                // The callbacks are remembered per state object, so CustomDialog
                                // receives the same lambda instances on every recomposition.
                                val buttonAreaCallback1 =
                                    remember(buttonAreaState) { { buttonAreaState.value = false } }
                                val buttonAreaCallback2 =
                                    remember(buttonAreaState) { { buttonAreaState.value = true } }
                                CustomDialog(
                                    "定位錯誤", "您目前並不在定位區域內\n請確認您在任務地點內再重新定位",
                                    buttonAreaCallback1, buttonAreaCallback2
                                )
                            }
                        }
                    } else {
                        // With no location, a weighted spacer takes the action button's place so
                        // the row keeps its layout.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                } else {
                    ScanQRCode(modifier = Modifier.weight(1f))
                }
            }
        }
    }

    @Composable
    private fun Navigation(
        modifier: Modifier
    ) {
        // The shadow is drawn around the outer 5 dp padding, then the 4 dp padding, clip and white
        // background shape the card, and the caller's modifier is chained after them. On click, a
        // maps.google.com URL is built with saddr set to the current latitude and longitude and
        // daddr set to the mission's. setClassName then sends the intent directly to the Google
        // Maps activity.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .then(modifier)
                .clickable(
                    onClick = {
                        val gmmIntentUri = Uri.parse(
                            String.format(
                                "http://maps.google.com/maps?saddr=%s, %s&daddr=%f, %f",
                                location!!.latitude, location!!.longitude,
                                vm.subMission.latitude, vm.subMission.longitude
                            )
                        )
                        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                        mapIntent.setClassName(
                            "com.google.android.apps.maps",
                            "com.google.android.maps.MapsActivity"
                        )
                        startActivity(mapIntent)
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Centres the 20 dp icon and its label inside the card with 15 dp padding.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    modifier = Modifier
                        .size(20.dp),
                    painter = painterResource(id = R.drawable.icon_navigation),
                    contentDescription = "導航示意圖"
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(text = "導航帶路", color = Color(42, 42, 42, 255), fontSize = 16.sp)
            }
        }
    }


}
