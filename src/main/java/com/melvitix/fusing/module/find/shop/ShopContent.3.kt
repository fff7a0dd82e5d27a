/*
 * Renders a shop's title block with Jetpack Compose, reading everything from the `model` property.
 * `TitleArea` stacks the name, a rating badge shown only for a positive rating, and one
 * opening-hours line. That line comes from a per-weekday list when one exists, otherwise from a
 * plain string. `model` must be set before `TitleArea` composes.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.shop.model.ShopModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint
class ShopContent : Hilt_ShopContent() {

    /**
     * Reading this before it is assigned throws `UninitializedPropertyAccessException`, so
     * whatever owns the instance must set it before composition.
     */
    lateinit var model : ShopModel

    // Shop name, the Google rating badge and today's opening hours.
    @Composable
    private fun TitleArea(){
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = model.name,
                color = Color(0xFF2A2A2A),
                fontSize = 22.sp,
            )

            // A zero or negative rating hides the whole badge, so a missing rating stored as 0
            // shows nothing.
            if(model.googleRating > 0){
                Row(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .clip(RoundedCornerShape(100))
                        .background(Color.White)
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Image(
                        painter = painterResource(R.drawable.icon_google),
                        contentDescription = "Google圖示",
                        modifier = Modifier
                            .size(12.dp)
                    )
                    Text(
                        text = "${model.googleRating}",
                        modifier = Modifier.padding(horizontal = 3.dp, vertical = 0.dp),
                        color = Color(0xFF686868),
                        fontSize = 10.sp
                    )
                    Image(
                        painter = painterResource(R.drawable.icon_star),
                        contentDescription = "星等圖示",
                        modifier = Modifier
                            .size(10.dp)
                    )
                }
            }

            // The per-weekday list always wins over `openTime`. If today's entry has a null
            // `weekdayText`, the result is "" and `openTime` is not tried.
            val openingTime = if(model.googleOpening?.isNotEmpty() == true){
                // For example, Sunday gives 1, and (1 + 6) % 7 = 0. Saturday gives 7, which maps
                // to 6. So the list is indexed with Sunday first and needs seven entries.
                val today = Calendar.getInstance().apply { time = Date() }.get(Calendar.DAY_OF_WEEK)
                // DAY_OF_WEEK runs 1..7; map it onto list indices 0..6
                model.googleOpening?.get((today + 6) % 7)?.weekdayText ?: ""
            }else if(model.openTime.isNotEmpty()){
                model.openTime
            }else{
                ""
            }

            // The hours line is left out entirely when no source gave text, so no empty padded row
            // appears.
            if(openingTime.isNotEmpty()){
                Text(
                    text = openingTime,
                    modifier = Modifier
                        .padding(top = 5.dp),
                    color = Color(0xFFF33699),
                    fontSize = 16.sp,
                )
            }
        }
    }
}
