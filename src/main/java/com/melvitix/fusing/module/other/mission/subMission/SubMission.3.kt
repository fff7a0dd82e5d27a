/*
 * Draws the heading block of a sub-mission screen with Jetpack Compose: a small grey main title, a
 * larger dark title, then one row holding the address and, when a location is known, a distance.
 * All text comes from vm.subMission, and the distance comes from vm.getDistance using the current
 * latitude and longitude. The Texts and the Row are emitted straight into the caller's layout, so
 * the caller decides how they stack.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubMission : Hilt_SubMission() {

    @Composable
    private fun SubMissionTitle() {
        Text(
            text = vm.subMission.mainTitle,
            color = Color(104, 104, 104, 255),
            fontSize = 16.sp
        )
        Text(
            text = vm.subMission.title,
            color = Color(42, 42, 42, 255),
            fontSize = 22.sp
        )
        // The 10dp vertical padding separates this row from the titles above and from whatever
        // follows.
        Row(
            Modifier.padding(
                vertical = 10.dp,
                horizontal = 0.dp
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives this row all width left after the distance row is measured. The
            // distance therefore sits at the right edge, and a long address wraps instead of
            // pushing the distance off the screen.
            Row(
                Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painterResource(id = R.drawable.icon_location),
                    "地址示意圖",
                    modifier = Modifier.size(12.dp)
                )
                Spacer(modifier = Modifier.width(5.dp))
                // County, district and address are joined with no separator, so any spacing must
                // already be in the values.
                Text(
                    vm.subMission.county + vm.subMission.district + vm.subMission.address,
                    color = Color(104, 104, 104, 255),
                    fontSize = 14.sp
                )
            }
            // Distance row is only shown once the current location is known
            if (location != null)
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painterResource(id = R.drawable.icon_find_tour),
                        "地址示意圖",
                        modifier = Modifier.size(12.dp)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // Shows the string from vm.getDistance as returned, with the same icon size
                    // and spacing as the address row.
                    Text(
                        vm.getDistance(vm.subMission, location!!.latitude, location!!.longitude),
                        color = Color(104, 104, 104, 255),
                        fontSize = 14.sp
                    )
                }
        }
    }
}
