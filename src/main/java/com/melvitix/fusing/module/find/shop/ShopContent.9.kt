/*
 * Renders a shop's opening hours, ticket, parking and notice sections in Compose, all read from
 * the ShopModel in model. Each private composable reads model directly and draws nothing when its
 * field is empty. Ticket, parking and notice delegate to OtherInfoItem with their own icon. model
 * must be assigned before any of these composables runs.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
     * Being lateinit, reading this before it is assigned throws, so every composable below depends
     * on it being set first.
     */
    lateinit var model: ShopModel

    @Composable
    private fun OpenTime() {
        // This is remembered across recompositions and starts true. If both opening sources turn
        // out empty, it is flipped to false during composition, and the recomposition that follows
        // removes the whole row, icon and divider included. It then stays false for as long as
        // this composable remains in composition.
        var openTime by remember { mutableStateOf(true) }
        if (openTime) {
            Row(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_open_time), contentDescription = "開放時間 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                // Google opening entries take priority over the plain openTime text, and both a
                // null and an empty list fall through to the else branch.
                if (!model.googleOpening.isNullOrEmpty()) {
                    Column(
                        modifier = Modifier,
                        Arrangement.Top,
                        Alignment.Start,
                    ) {
                        val todayDate = Date()
                        val cal = Calendar.getInstance()
                        cal.time = todayDate
                        // Calendar numbers the days Sunday as 1 through Saturday as 7, using the
                        // default time zone.
                        val weekInt = cal[Calendar.DAY_OF_WEEK]
                        for ((idx, item) in model.googleOpening.orEmpty().withIndex()) {
                            // Highlight the entry matching the current weekday
                            val textHighLight = if (idx == weekInt % 7 - 1)
                                Color(0xFFF33699)
                            else Color(0xFF333333)
                            // One line is drawn per entry, in list order.
                            Text(
                                text = item.weekdayText,
                                color = textHighLight,
                                fontSize = 16.sp
                            )
                        }
                    }
                } else {
                    if (model.openTime.isNotEmpty()) Text(text = model.openTime)
                    else openTime = false
                }
            }
        }
    }

    @Composable
    private fun Ticket() {
        // A blank ticket string produces no row at all; Parking and Notice follow the same rule.
        if (model.ticket.isNotEmpty())
            OtherInfoItem(icon = R.drawable.icon_ticket, infoContent = model.ticket)
    }

    @Composable
    private fun Parking() {
        if (model.parking.isNotEmpty())
            OtherInfoItem(icon = R.drawable.icon_parking, infoContent = model.parking)
    }

    @Composable
    private fun Notice() {
        if (model.remind.isNotEmpty())
            OtherInfoItem(icon = R.drawable.icon_notice, infoContent = model.remind)
    }
}
