/*
 * Builds Compose UI for a scenic-spot activity: a row pairing an icon with a label, and a pair of
 * buttons that open bus-stop and parking screens for the spot's location. Both composables are
 * private, so they draw only when called from within this class. Near reads getLang when composed
 * and reads the model's latitude and longitude only when a button is clicked. The
 * @AndroidEntryPoint annotation lets Hilt inject dependencies into this activity.
 */
package com.melvitix.fusing.module.find.scenic

import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.bus.NearBusStop
import com.melvitix.fusing.module.guide.parking.Parking
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicContent : AppCompatActivity() {

    @Composable
    private fun OtherInfoItem(@DrawableRes iconResourceId: Int = R.drawable.icon_tel, title: String = "標題") {
        Row(modifier = Modifier.padding(vertical = 15.dp, horizontal = 0.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The content description is built from the title, so an icon with no title passed is
            // described with the placeholder default.
            Image(painter = painterResource(iconResourceId), contentDescription = "$title 示意圖", modifier = Modifier.size(20.dp))
            // Padding comes before width, so the Spacer takes 21dp of width (10 + 1 + 10). Because
            // background is applied last, only the inner 1×15dp strip is painted grey, which makes
            // it a thin divider with a clear gap on each side.
            Spacer(modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 0.dp)
                .width(1.dp)
                .height(15.dp)
                .background(Color(0xFFD7D7D7)))
            Text(text = title, fontSize = 16.sp)
        }
    }

    /**
     * 做車+停車的UI
     */
    @Composable
    private fun Near() {

        // For any language value other than "zh-tw", Near emits nothing and the bus and parking
        // buttons are hidden.
        if(getLang() == "zh-tw")
        {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Button(onClick = {
                    val intent = Intent(this@ScenicContent, NearBusStop::class.java)
                    intent.putExtra("latitude", model.latitude.toDouble())
                    intent.putExtra("longitude", model.longitude.toDouble())

                    startActivity(intent)
                }, modifier = Modifier
                    .weight(1f)
                    .padding(5.dp), shape = RoundedCornerShape(25), colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)) {
                    Text(text = stringResource(id = R.string.bus))
                }
                // This button mirrors the bus button but opens Parking with the same two extras.
                Button(onClick = {
                    val intent = Intent(this@ScenicContent, Parking::class.java)
                    intent.putExtra("latitude", model.latitude.toDouble())
                    intent.putExtra("longitude", model.longitude.toDouble())

                    startActivity(intent)
                }, modifier = Modifier
                    .weight(1f)
                    .padding(5.dp), shape = RoundedCornerShape(25), colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)) {
                    Text(text = stringResource(id = R.string.parking))
                }
            }
        }


    }

}
