/*
 * Composes a white, rounded button inside an animated-visibility scope that opens the tour map
 * screen. On click it copies the tour's day list into a HashMap, adds it to an Intent for TourMap
 * under the "dataMap" key, and starts that activity from the given context. The button body shows
 * a local-map icon followed by a green label that reads "View nearby attractions".
 */
package com.melvitix.fusing.module.find.tour

import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

internal class TourContentInitViewMapButton(
    private val context: Context,
    private val tourContent: TourContent
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Button(
            onClick = {
                val intent = Intent(context, TourMap::class.java)
                val dataMap = tourContent.model.daylist!!
                val hashMapData = HashMap(dataMap)
                intent.putExtra("dataMap", hashMapData)
                context.startActivity(intent)
            },
            shape = RoundedCornerShape(25),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.White
            ),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 0.dp)
        ) {
            // Held in remembered state so the icon id survives recomposition; nothing in this
            // composable changes it.
            val imageId = remember { mutableStateOf(R.drawable.ic_btn_local_map) }
            Image(
                painter = painterResource(id = imageId.value),
                contentDescription = "imageId",
                modifier = Modifier.size(width = 20.dp, height = 20.dp)
            )
            Text(
                "查看周邊景點",
                modifier = Modifier.padding(start = 5.dp),
                style = TextStyle(color = Color(0xff5fa341), fontSize = 15.sp)
            )
        }
    }
}
