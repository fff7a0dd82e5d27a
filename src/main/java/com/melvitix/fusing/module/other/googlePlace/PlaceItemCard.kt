/*
 * Draws a rounded card that asks whether to navigate to one place, with the place name as the
 * title and two equal-width choices below it. The "否" choice only writes false into the shared
 * showDialog state, so closing is left to whoever reads that state. The "開啟導航" choice builds a
 * Google Maps directions URL from list.location to the model's coordinates and starts it through
 * list, aimed at the Maps app activity. The card keeps no state of its own.
 */
package com.melvitix.fusing.module.other.googlePlace

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.module.other.googlePlace.model.GooglePlaceModel
import java.util.Locale

internal class PlaceItemCard(
  private val model: GooglePlaceModel,
  private val showDialog: MutableState<Boolean>,
  private val list: PlaceList
): @Composable () -> Unit {
  @Composable
  override
  fun invoke() {
    // IntrinsicSize.Min makes the card only as tall as its column's minimum intrinsic height, so
    // it wraps the text rows instead of stretching.
    Card (
      modifier = Modifier
        .fillMaxWidth()
        .height(IntrinsicSize.Min)
        .padding(16.dp),
      shape = RoundedCornerShape(16.dp)
    ) {
      Column(
        modifier = Modifier.padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        Text(
          text = model.name,
          modifier = Modifier.fillMaxWidth(),
          fontSize = 18.sp,
          fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Center
        )
        Text(
          text = "是否開啟導航前往該地點?",
          modifier = Modifier
            .fillMaxWidth()
            .padding(
              vertical = 15.dp
            ),
          fontSize = 14.sp,
          textAlign = TextAlign.Center
        )
        // Both labels use weight(1f), so the row is split evenly and each half centres its text.
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(
              top = 20.dp
            ),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
        ) {
          Text(
            text = "否",
            modifier = Modifier
              .fillMaxWidth()
              .weight(1f)
              .clickable {
                showDialog.value = false
              },
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            color = Color(0xFFF33699)
          )
          // The start coordinates use %s, so a null list.location prints as the text null. The
          // destination uses %f, so latitude 25.03 and longitude 121.56 become daddr=25.030000,
          // 121.560000.
          Text(
            text = "開啟導航",
            modifier = Modifier
              .fillMaxWidth()
              .weight(1f)
              .clickable {
                // Google Maps directions from the current location to the place
                val url = String.format(
                  Locale.US,
                  "http://maps.google.com/maps?saddr=%s, %s&daddr=%f, %f",
                  list.location?.latitude,
                  list.location?.longitude,
                  model.latitude.toDouble(),
                  model.longitude.toDouble()
                )

                // setClassName targets the Maps activity directly, so if that app is missing,
                // startActivity throws ActivityNotFoundException instead of offering another
                // handler.
                val intent =
                  Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .setClassName(
                      "com.google.android.apps.maps",
                      "com.google.android.maps.MapsActivity"
                    )

                list.startActivity(intent)
              },
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            color = Color(0xFFF33699)
          )
        }
      }
    }
  }
}
