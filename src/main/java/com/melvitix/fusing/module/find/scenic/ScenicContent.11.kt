/*
 * Shows a scenic spot's details in a fragment that also takes a map-ready callback, with a Compose
 * section for service information. OtherInfo reads fields from model and a service list from vm,
 * and draws the section only if at least one of them has content. A single remembered boolean
 * controls the collapsed state: it fixes the inner column's height, shows the fade overlay and
 * turns the toggle arrow.
 */
package com.melvitix.fusing.module.find.scenic

import android.annotation.SuppressLint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.google.android.gms.maps.OnMapReadyCallback
import dagger.hilt.android.AndroidEntryPoint

@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter", "InvalidColorHexValue")
@AndroidEntryPoint
class ScenicContent : BaseNavigationFragment(), OnMapReadyCallback {
    // Service info section; while collapsed it is cut to 100dp and faded out by a gradient.
    @Composable
    private fun OtherInfo() {
        // Fetched on every recomposition, before the emptiness check, because a non-empty service
        // list is enough on its own to show the section.
        val services = vm.getServices(lang, model.dataId)
        // googleOpening is the only field checked with isNullOrEmpty; the rest use isNotEmpty. For
        // example, if only parking has text, the section and its toggle still appear.
        if (!model.googleOpening.isNullOrEmpty() || model.openTime.isNotEmpty() || model.ticket.isNotEmpty() || model.parking.isNotEmpty() || model.remind.isNotEmpty() || services.isNotEmpty()) {
            // Starts as true, so the section first appears collapsed. The state lives only while
            // this branch stays in composition.
            var showAllOtherInfoUsingGradient by remember { mutableStateOf(true) }
            Column(
                modifier = Modifier.padding(top = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Stacks the gradient canvas over the column, so the overlay is drawn on top of
                // the text.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // Expanding drops the height modifier, so the column wraps all five
                    // sub-sections.
                    Column(
                        modifier = if (showAllOtherInfoUsingGradient) Modifier.height(100.dp) else Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            fontSize = 18.sp, fontWeight = FontWeight.Bold,
                            color = Color(0xFF2A2A2A), text = stringResource(R.string.service_info)
                        )
                        // The order of these calls sets the top-to-bottom order of the
                        // sub-sections.
                        OpenTime();Ticket();Parking();Notice();Services()
                    }
                    if (showAllOtherInfoUsingGradient) {
                        val brush = Brush.verticalGradient(
                            listOf(
                                Color(0x00FFFFFF), Color(0xFFF7F7F7)
                            )
                        )
                        // Matches the collapsed column's 100dp height and sits at its bottom, so
                        // the fade runs from transparent at the top edge to F7F7F7 at the bottom.
                        Canvas(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(100.dp),
                            onDraw = { drawRect(brush = brush) }
                        )
                    }
                }
                // Padding comes before shadow and clip, so the pill is inset by 15dp. Clip comes
                // before background and clickable, so the white fill and the touch area follow the
                // shape. A 50 percent corner radius gives fully rounded ends.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)
                        .shadow(elevation = 5.dp, shape = RoundedCornerShape(50))
                        .clip(RoundedCornerShape(50))
                        .background(Color.White)
                        .clickable(onClick = { showAllOtherInfoUsingGradient = !showAllOtherInfoUsingGradient }),
                    contentAlignment = Alignment.Center
                ) {
                    // The two lines meet at the bottom middle of the 8dp box and form a V. While
                    // collapsed, the 180-degree rotation flips it.
                    Canvas(modifier = Modifier
                        .padding(5.dp)
                        .size(8.dp)
                        .rotate(if (showAllOtherInfoUsingGradient) 180f else 0f),
                        onDraw = {
                            drawLine(Color.Gray, Offset(0f, 0f), Offset(size.width / 2, size.height))
                            drawLine(Color.Gray, Offset(size.width / 2, size.height), Offset(size.width, 0f))
                        }
                    )
                }
            }
        }
    }

}
