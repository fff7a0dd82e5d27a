/*
 * Shows, for one language setting only, a row of two buttons inside this activity. Each button
 * builds an explicit intent that carries the coordinates from model as the "latitude" and
 * "longitude" Double extras, then starts either NearBusStop or Parking. The receiving screens must
 * read those same extra keys.
 */
package com.melvitix.fusing.module.find.stay

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.bus.NearBusStop
import com.melvitix.fusing.module.guide.parking.Parking
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt needs this annotation before it will inject fields into the activity.
 */
@AndroidEntryPoint
class StayContent:ComponentActivity() {

    // Two buttons that open the nearby bus stop and parking screens; shown only for "zh-tw".
    @Composable
    private fun Near() {
        // The if has no braces, so it covers only the Row. For any other value of getLang()
        // nothing is drawn, and the exact comparison means "zh-TW" does not match.
        if(getLang() == "zh-tw")
        // Both buttons use weight(1f), so they split the full width evenly: a 400dp row gives each
        // button 200dp before its 5dp padding.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The coordinates are read from model when the button is clicked, not when the row is
            // drawn.
            Button(
                onClick = {
                    val intent = Intent(this@StayContent, NearBusStop::class.java)
                    intent.putExtra("latitude",model.latitude.toDouble())
                    intent.putExtra("longitude",model.longitude.toDouble())
                    startActivity(intent)
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(5.dp),
                shape = RoundedCornerShape(percent = 25),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
            ) {
                Text(stringResource(R.string.near_bus))
            }
            // Uses the same extra keys as the bus stop button.
            Button(
                onClick = {
                    val intent = Intent(this@StayContent, Parking::class.java)
                    intent.putExtra("latitude",model.latitude.toDouble())
                    intent.putExtra("longitude",model.longitude.toDouble())
                    startActivity(intent)
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(5.dp),
                shape = RoundedCornerShape(percent = 25),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
            ) {
                // The label comes from a string resource, so it follows the app's locale.
                Text(stringResource(R.string.near_parking))
            }
        }
    }
}
