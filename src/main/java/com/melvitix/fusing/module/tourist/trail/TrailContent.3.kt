/*
 * Draws the header of a trail screen with Jetpack Compose, inside a class that Hilt injects into.
 * Title reads the trail's name, level id and id from model. It asks vm for the level in the
 * current lang and for the trail's zip codes. It then shows the name above a row with a coloured
 * level tag on the left and a location icon with town names on the right. Both lookups run again
 * on every recomposition, because they are called directly in the composable body.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.TownShip
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TrailContent : Hilt_TrailContent() {

    // Trail name, followed by a row with the level tag and the names of the trail's towns.
    @Composable
    private fun Title(modifier: Modifier) {
        // The caller's modifier comes first, so any padding or size it carries wraps the 15 dp
        // side inset added here.
        Column(
            modifier= modifier.padding(horizontal = 15.dp, vertical = 0.dp),
            verticalArrangement=Arrangement.Top,
            horizontalAlignment=Alignment.Start
        ) {

            Text(
                text = model.name,
                color = Color(0x2A, 0x2A, 0x2A),
                fontSize = 22.sp
           )
            // A null level from vm becomes an empty name, which hides the tag and puts a spacer in
            // its place.
            val level = vm.getLevel(model.level, lang)
            val levelName = level?.name?:""
            val towns = vm.getTowns(model.id)
            Row(modifier= Modifier.padding(horizontal = 0.dp, vertical = 10.dp),verticalAlignment=Alignment.CenterVertically,horizontalArrangement= Arrangement.Start) {
                // Both branches take weight 1f, so the towns group always ends up at the right end
                // of the row, whether or not a tag is shown.
                if(levelName.isNotEmpty()) {
                    // Tag colour per level id
                    val backgroundColor = when (model.level) {
                        885 -> { Color(0x29, 0xA7, 0xC4) }
                        886 -> { Color(0x67, 0xB5, 0x33) }
                        887 -> { Color(0xF5, 0x7C, 0x2A) }
                        else -> { Color(0xF3, 0x36, 0x99) }
                    }
                    // The Box takes the spare width, while the pill Text inside keeps its own size
                    // and sits at the start.
                    Box(
                        modifier = Modifier

                            .weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // This repeats the lookup above, so the tag shows the same text as
                        // levelName.
                        val level=vm.getLevel(model.level,lang)
                        Text(
                            text = level?.name?:"",
                            color = Color.White,
                            fontSize = 14.sp,
                            modifier = Modifier


                                .clip(RoundedCornerShape(100))
                                .background(color = backgroundColor)
                                .padding(horizontal = 10.dp, vertical = 3.dp)
                        )
                    }
                }else{
                    Spacer(modifier=Modifier.weight(1f))
                }

                // An empty zip-code list hides the icon and the town text together.
                if(towns.isNotEmpty()) {
                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {


                        Image(
                            painter = painterResource(R.drawable.icon_location),
                            contentDescription = "行政區圖示",
                            modifier = Modifier
                                .size(12.dp)
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        // Zip codes without a matching TownShip are left out
                        val townNames =
                            towns.map { zipcode ->
                                TownShip.values().firstOrNull { it.zipcode == zipcode }?.nameResource
                            }.mapNotNull { it?.let { stringResource(it) } }
                            // For example, two zip codes that both match a TownShip show as "A,B"
                            // with no space after the comma. If none match, the icon still shows
                            // next to an empty text.
                            Text(
                                text = townNames.joinToString(","),
                                color = Color(0x68, 0x68, 0x68),
                                fontSize = 14.sp
                            )
                    }
                }
            }
        }
    }


}
