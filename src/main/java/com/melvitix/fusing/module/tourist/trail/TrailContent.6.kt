/*
 * Builds a Compose section in a Hilt-enabled activity: a heading, then a row with two equal-width
 * route endpoint items separated by a small grey square. Tapping either item starts TrailMap with
 * the same model and a "type" extra of 0 or 1 saying which endpoint was chosen. The section ends
 * with spacing and BaseInfo content.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TrailContent : BaseActivity() {
    // Route description section: the start and destination items open the map
    // (type 0 for the start, 1 for the destination).
    @Composable
    private fun RouteDescription() {
        Column(
            modifier = Modifier.padding(15.dp, 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "路線說明",
                color = Color(42, 42, 42),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 30.dp)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // IntrinsicSize.Max makes the row as tall as its tallest child, so both items share
            // one height and the bottom-aligned square lines up with them.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.height(IntrinsicSize.Max)
            ) {
                // The integer argument here matches the "type" extra sent on tap, so the item
                // index and the map mode stay tied together.
                RouteDescriptionItem(
                    Modifier
                        .weight(1f)
                        .clickable {
                            // The Intent reads model when the item is tapped, not when the item is
                            // composed.
                            startActivity(
                                Intent(
                                    this@TrailContent,
                                    TrailMap::class.java
                                ).apply {
                                    // putExtra only accepts model if its type is one the Intent
                                    // can store, such as Parcelable or Serializable.
                                    putExtra("model", model)
                                    putExtra("type", 0)
                                })
                        }, 0,
                    model.departureName
                )
                // A 10dp square sits 15dp above the row's bottom, between the two weighted items.
                Spacer(
                    modifier = Modifier
                        .padding(bottom = 15.dp)
                        .align(Alignment.Bottom)
                        .size(10.dp)
                        .aspectRatio(1f)
                        .background(Color(215, 215, 215))
                )
                // Same as the start item, but it uses index and type 1 and the destination name;
                // change both together.
                RouteDescriptionItem(
                    Modifier
                        .weight(1f)
                        .clickable {
                            startActivity(
                                Intent(
                                    this@TrailContent,
                                    TrailMap::class.java
                                ).apply {
                                    putExtra("model", model)
                                    putExtra("type", 1)
                                })
                        }, 1,
                    model.destinationName
                )
            }
            // Adds a 30dp gap before BaseInfo.
            Spacer(modifier = Modifier.height(30.dp))
            BaseInfo()
        }
    }
}
