/*
 * Provides two private Compose pieces for this class: a pink tappable button that asks getLocation
 * for a fresh location, and a full-width white dialog whose body is drawn by
 * CompleteDialogContent. The only state is the dialog's alpha holder, which is created inside the
 * dialog and passed to the content so the content can change it.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * AndroidEntryPoint lets Hilt inject dependencies into this class, and the annotation requires it
 * to extend Hilt_SubMission.
 */
@AndroidEntryPoint
class SubMission : Hilt_SubMission() {

    @Composable
    private fun Relocation(modifier: Modifier) {
        // Modifier order matters: the outer 5dp vertical padding leaves room for the shadow, the
        // 4dp inset sits inside it, and the clip comes before the background and clickable so both
        // the pink fill and the tap area follow the rounded shape. The caller's modifier is
        // applied after the background, so it acts inside the pink shape.
        Box(
            modifier = Modifier
                .padding(vertical = 5.dp, horizontal = 0.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color(243, 54, 153))
                .then(modifier)
                .clickable {
                    // Request the current location again
                    getLocation(this@SubMission)
                }
        ) {
            // Centres a 20dp icon, a 5dp gap and the label within 15dp of padding.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(15.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The tint draws the icon white whatever colours the drawable has.
                Image(
                    painter = painterResource(R.drawable.icon_reload),
                    contentDescription = "重新定位示意圖",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = "重新定位",
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }
    }

    @Composable
    private fun CompleteDialog(onDismiss: (() -> Unit)? = null) {
        Dialog(
            onDismissRequest = remember(onDismiss) { { onDismiss?.invoke() } },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Starts at 1f on every new showing, because the state lives only while the dialog is
            // composed.
            val alpha = remember { mutableStateOf(1f) }
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .padding(30.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White)
                    .padding(30.dp),
                Alignment.Center
            ) {
                // Each new value the content writes to alpha animates a switch between the old and
                // new content.
                AnimatedContent(alpha.value, label = "") {
                    CompleteDialogContent(this@SubMission, alpha)
                }
            }
        }
    }

}
