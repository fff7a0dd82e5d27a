/*
 * Shows a Compose button that starts the HideAndSeek activity for a result, passing the current
 * sub-mission under the "model" extra. When that activity returns RESULT_OK, this activity
 * finishes too, so the user does not land back here. A remembered flag controls whether an error
 * dialog is drawn under the button.
 */
package com.melvitix.fusing.module.other.mission.subMission

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.melvitix.fusing.module.other.ar.hideAndSeek.HideAndSeek
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class SubMission : AppCompatActivity() {
    /**
     * Builds the pink rounded "展開搜查" button, its result launcher and the optional error dialog;
     * the caller's modifier is merged into the button's chain.
     */
    @Composable
    private fun CatchMeIfYouCan(modifier: Modifier) {
        // Controls whether the dialog is shown; both dialog callbacks set it back to false, which
        // closes the dialog.
        var showDialog by remember { mutableStateOf(false) }
        // Remembered so the same launcher and its result callback are kept across recompositions.
        val getResult =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK)
                    // Only RESULT_OK closes this screen; a cancelled or other result leaves it
                    // open.
                    finish()
            }

        // Order matters: outer padding, then shadow, then inner padding and clip, so the shadow
        // sits outside the clipped pink area, and clickable covers the whole clipped shape.
        Box(
            modifier = Modifier
                .padding(0.dp, 5.dp)
                .shadow(
                    4.dp,
                    RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color(243, 54, 153, 255))
                .then(modifier)
                .clickable {
                    getResult.launch(Intent(this@SubMission, HideAndSeek::class.java).apply {
                        // The cast picks the Serializable putExtra overload and throws
                        // ClassCastException at runtime if the value is not Serializable.
                        putExtra("model", vm.subMission as Serializable)
                    })
                },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                Modifier
                    .align(Alignment.Center)
                    .padding(15.dp),
                Arrangement.Start,
                Alignment.Top
            ) {
                // The white tint recolors the drawable whatever its own colors are.
                Image(
                    painterResource(id = R.drawable.icon_position),
                    contentDescription = "定位打卡示意圖",
                    Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )

                Spacer(Modifier.width(5.dp))

                Text(
                    "展開搜查",
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }

        // Drawn after the Box, and only while showDialog is true; the message text comes from
        // vm.errorMsg.
        if (showDialog)
            CustomDialog(
                "Oops!",
                vm.errorMsg,
                { showDialog = false },
                { showDialog = false }
            )
    }

}
