/*
 * Shows, for one scenic area, a row of two white buttons that open the nearby bus stop screen and
 * the parking screen. Each button passes the area's coordinates from model. The coordinates are
 * read only when a button is tapped. Both targets receive the same "latitude" and "longitude"
 * extra keys.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Intent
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
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.bus.NearBusStop
import com.melvitix.fusing.module.guide.parking.Parking
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt processes this annotation together with the Hilt_ScenicAreaContent superclass named in the
 * extends clause.
 */
@AndroidEntryPoint
class ScenicAreaContent : Hilt_ScenicAreaContent() {
    /**
     * Only the click lambdas read this. It must be assigned before a tap, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: TouristModel

    // Row of two buttons opening the nearby bus stop and parking screens; shown only for zh-tw.
    @Composable
    private fun Near() {
        // This is an exact, case-sensitive match. For any other language code, nothing is drawn.
        if (getLang() == "zh-tw") {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use weight(1F), so each takes half the row's width.
                // RoundedCornerShape(25) rounds each corner by 25 percent of the button's shorter
                // side.
                Button(
                    modifier = Modifier
                        .weight(1F)
                        .padding(5.dp),
                    shape = RoundedCornerShape(25), colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White,
                    ),
                    onClick = {
                        val intent = Intent(this@ScenicAreaContent, NearBusStop::class.java)
                        intent.putExtra("latitude", model.coordinate_nlat)
                        intent.putExtra("longitude", model.coordinate_elong)
                        startActivity(intent)
                    },
                    ) {
                    // The localized label gets two leading spaces and a trailing "...".
                    Text(text = "  "+ stringResource(id =R.string.near_bus_stop)+"...", fontSize = 18.sp)
                }

                // This mirrors the bus stop button except for the target screen, so keep the extra
                // keys identical when changing either button.
                Button(
                    modifier = Modifier
                        .weight(1F)
                        .padding(5.dp),
                    shape = RoundedCornerShape(25), colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White,
                    ),
                    onClick = {
                        val intent = Intent(this@ScenicAreaContent, Parking::class.java)
                        intent.putExtra("latitude", model.coordinate_nlat)
                        intent.putExtra("longitude", model.coordinate_elong)
                        startActivity(intent)
                    },
                ) {
                    Text(text = "  "+ stringResource(id =R.string.parking)+"...", fontSize = 18.sp)
                }
            }
        }
    }
}
