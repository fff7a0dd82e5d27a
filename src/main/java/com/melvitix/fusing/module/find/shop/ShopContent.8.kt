/*
 * Renders a shop's details inside a Hilt-enabled dialog fragment: a website row that opens the
 * shop's site in an external viewer, and a collapsible service-info section. Website reads
 * model.officialSite, adds a scheme if one is missing and sends an ACTION_VIEW intent. OtherInfo
 * keeps a single remembered isCollapsed flag. That flag limits the info column to 100dp, shows a
 * fading mask over it and turns the arrow on the toggle, which flips the flag when clicked.
 */
package com.melvitix.fusing.module.find.shop

import android.content.Intent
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt needs this annotation before it can inject dependencies into the fragment.
 */
@AndroidEntryPoint
class ShopContent : DialogFragment() {

    @Composable
    private fun Website() {
        // If officialSite is empty, the row is not composed at all, so no intent is ever built
        // from an empty address.
        if (model.officialSite.isNotEmpty()) {
            // The context is read here because LocalContext can only be read during composition.
            // The click lambda below captures it.
            val context = LocalContext.current
            InfoItem(
                icon = R.drawable.icon_website,
                content = stringResource(id = R.string.website),
                action = {
                    // Check url
                    val url = model.officialSite
                    when (!url.startsWith("http://") && !url.startsWith("https://")) {
                        true -> "http://$url"
                        false -> url
                    }.apply {
                        // apply makes the chosen string the receiver, so toUri() parses the
                        // normalized address rather than the raw field.
                        context.startActivity(Intent(Intent.ACTION_VIEW, toUri()))
                    }
                }
            )
        }
    }

    @Preview
    @Composable
    private fun InfoItemPreview() {
        // This call compiles only because every parameter of InfoItem has a default value.
        InfoItem()
    }

    @Composable
    private fun OtherInfo() {
        // While collapsed, the content is cut to 100dp and faded out at the bottom
        var isCollapsed by remember { mutableStateOf(true) }
        // The outer column stacks two parts. First is the clipped info box with its mask, and then
        // the toggle pill below it.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Back
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Screen
                Column(
                    modifier =
                        if (isCollapsed) Modifier.height(100.dp) else Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Title
                    Text(
                        text = stringResource(id = R.string.service_info),
                        color = Color(0xFF2A2A2A),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // Opening Time
                    OpenTime()

                    // Ticket
                    Ticket()

                    // Parking
                    Parking()

                    // Notice
                    Notice()

                    // Services
                    Services()
                }

                // Mask
                if (isCollapsed) {
                    // The gradient runs top to bottom from fully transparent white to opaque
                    // white. The lower part of the clipped text therefore fades into a white
                    // background.
                    val brush = Brush.verticalGradient(listOf(Color(0x00FFFFFF), Color(0xFFFFFFFF)))
                    // The mask is pinned to the bottom of the box and matches the 100dp collapsed
                    // height, so it covers the whole visible area while collapsed. It is only
                    // composed when isCollapsed is true, so expanded content shows unmasked.
                    Canvas(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(100.dp),
                        onDraw = {
                            drawRect(brush)
                        }
                    )
                }
            }

            // Toggle for collapsing
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .shadow(5.dp, RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
                    .background(Color.White)
                    .clickable { isCollapsed = !isCollapsed },
                contentAlignment = Alignment.Center
            ) {
                // The arrow is a filled triangle in an 8dp square with corners (0,0), (4dp,8dp)
                // and (8dp,0), so at 0° it points down. While collapsed it is rotated 180° and
                // points up. Padding is applied before size, so the drawn triangle stays 8dp
                // inside an 18dp touchable area.
                Canvas(
                    modifier = Modifier
                        .padding(5.dp)
                        .size(8.dp)
                        .rotate(
                            if (isCollapsed) 180F else 0F
                        ),
                    onDraw = {

                        // Path
                        Path().apply {

                            // Path start
                            moveTo(0F, 0F)

                            // Make line
                            lineTo(size.minDimension / 2, size.minDimension)

                            // Make line
                            lineTo(size.minDimension, 0F)

                            // Fill the area
                            close()
                        }.apply {

                            // Draw the arrow
                            drawPath(this, Color(0xFF50C8B5))
                        }
                    }
                )
            }
        }
    }
}
