/*
 * Draws a weather strip for a scenic area from the current weather value. It shows a drawable
 * looked up by name with the min~max temperature, then a fixed rain icon with the humidity text.
 * The coordinates come from model, which must be assigned before Weather composes, because the
 * effect reads it.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicAreaContent : Hilt_ScenicAreaContent() {

    /**
     * Declared lateinit, so reading coordinate_nlat or coordinate_elong before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: TouristModel

    // Weather strip: icon with temperature range, rain icon with humidity;
    // requests fresh weather for the location once on first composition.
    @Composable
    private fun Weather() {
        val context = LocalContext.current
        // When weather is null nothing is emitted here, but the LaunchedEffect below sits outside
        // this let, so the request still runs.
        vm.weather?.let { weather ->
            Row(
                modifier = Modifier.padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The end padding separates the temperature group from the humidity group.
                Row(
                    modifier = Modifier
                        .padding(end = 15.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The resource name is built by concatenation, so iconNum "02" looks up
                    // icon_weather_02. getIdentifier returns 0 when no drawable has that name.
                    val id = context.resources.getIdentifier(
                        "icon_weather_" + weather.iconNum,
                        "drawable",
                        context.packageName
                    )
                    // A missing icon also hides the temperature text, leaving only this padded
                    // empty Row.
                    if (id != 0) //等于0代表没有找到
                    {
                        Icon(
                            painter = painterResource(id),
                            contentDescription = "天氣圖示",
                            modifier = Modifier.size(14.dp),
                            tint = Color(243, 54, 153)
                        )
                        // With minT "18" and maxT "24" this shows "18~24". No unit is added.
                        Text(
                            text = weather.minT + "~" + weather.maxT,
                            modifier = Modifier
                                .padding(horizontal = 5.dp, vertical = 0.dp),
                            color = Color(104, 104, 104),
                            fontSize = 16.sp
                        )
                    }
                }
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This icon is a fixed resource, so unlike the first one it needs no lookup.
                    Icon(
                        painter = painterResource(R.drawable.icon_rain),
                        contentDescription = "天氣圖示",
                        modifier = Modifier.size(16.dp),
                        tint = Color(243, 54, 153)
                    )
                    Text(
                        text = weather.rh,
                        modifier = Modifier
                            .padding(horizontal = 5.dp, vertical = 0.dp),
                        color = Color(104, 104, 104),
                        fontSize = 16.sp
                    )
                }
            }
        }
        // The Unit key makes the block run once when Weather enters composition. It does not run
        // again on recomposition.
        LaunchedEffect(Unit) {
            // Latitude is passed first, then longitude.
            vm.getWeather(model.coordinate_nlat, model.coordinate_elong)
        }
    }


}
