/*
 * Shows a mission screen as an activity whose toolbar reads its data from a Hilt-provided
 * MissionViewModel. InitToolBar builds a rounded white header with a back icon that closes the
 * activity, the mission title in the centre and a pill-shaped badge showing the user's point count
 * beside a coin icon. The title and points are read directly from the view model when the
 * composable runs, so the view model must already hold a mission before this toolbar is shown.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt needs this annotation so that the viewModels() delegate below can receive an injected
 * MissionViewModel.
 */
@AndroidEntryPoint
class MissionContent : AppCompatActivity() {
    /**
     * Created lazily on first access and scoped to this activity, so the same instance survives
     * configuration changes.
     */
    val vm: MissionViewModel by viewModels()

    /**
     * Box lets the three children be pinned independently to the start, centre and end of one 56
     * dp row.
     */
    @Composable
    private fun InitToolBar() {
        // Only the bottom corners are rounded, and the alpha of 230 out of 255 makes the white
        // about 90 percent opaque.
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = 16.dp,
                bottomEnd = 16.dp
            ),
            color = Color(255, 255, 255, 230),
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp)
                ) {
                    // Tapping the icon calls finish(), which closes this activity and returns to
                    // the previous screen.
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable { finish() },
                    )

                    // The width is capped at 45 percent of the row, so the centred title leaves
                    // room for the back icon on the left and the point badge on the right.
                    Text(
                        text = vm.mission.title,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        fontSize = 16.sp,
                        color = Color(0xFF2A2A2A),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )

                    // RoundedCornerShape(100) means 100 percent corners, which gives a pill shape.
                    // The first padding adds a margin outside the grey shape, clip comes before
                    // background so the colour follows the rounded outline, and the last padding
                    // adds space inside the pill.
                    Row(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .align(Alignment.CenterEnd)
                            .clip(RoundedCornerShape(100))
                            .background(Color(0xFFEAEAEA))
                            .padding(5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            modifier = Modifier
                                .padding(horizontal = 5.dp, vertical = 0.dp),
                            fontSize = 16.sp,
                            text = vm.point.toString(),
                            color = Color(0xFFF33699)
                        )
                        // The clip comes before the white background, so the coin icon sits on a
                        // white circle inside the grey pill.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(100))
                                .background(
                                    Color.White
                                )
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.icon_coin),
                                contentDescription = "點數示意圖",
                                modifier = Modifier.size(22.dp)
                            )
                        }
                    }
                }

            }
        }
    }

}
