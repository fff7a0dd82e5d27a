/*
 * Builds the stay detail's Compose sections from a StayModel: an opening-hours row, then ticket,
 * parking and notice entries that each appear only when the model's matching text is non-empty.
 * Every composable reads the lateinit model directly, so it must be assigned before any of them is
 * composed, or the first read throws UninitializedPropertyAccessException.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import com.melvitix.fusing.module.find.stay.model.StayModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint
class StayContent : Hilt_StayContent() {
    /**
     * Source of all displayed text; it is assigned from outside after construction rather than
     * injected.
     */
    lateinit var model: StayModel

    @Composable
    private fun OpenTime() {
        // Starts true and is remembered across recompositions; once the else branch clears it, the
        // next recomposition drops the whole row, and it stays hidden for as long as this
        // remembered value lives.
        var initCompose by remember { mutableStateOf(true) }
        if (initCompose) {
            Row(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_open_time),
                    contentDescription = "開放時間 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                // Google's per-day entries take priority, so openTime is shown only when
                // googleOpening is null or empty.
                if (!model.googleOpening.isNullOrEmpty()) {
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top
                    ) {
                        val calendar = Calendar.getInstance()
                        calendar.time = Date()
                        // Calendar numbers the days from Sunday as 1 through Saturday as 7.
                        val firstDayOfWeek = calendar[Calendar.DAY_OF_WEEK]

                        // Highlight the entry for the current day
                        model.googleOpening?.forEachIndexed { index, googleOpeningModel ->
                            val textColor = if (index == firstDayOfWeek % 7 - 1) {
                                Color(0xFFF33699)
                            } else {
                                Color(0xFF333333)
                            }
                            Text(
                                text = googleOpeningModel.weekdayText,
                                color = textColor,
                                fontSize = 16.sp
                            )
                        }
                    }
                } else if (model.openTime.isNotEmpty()) {
                    Text(text = model.openTime)
                } else {
                    // No opening information: hide the whole row
                    initCompose = false
                }
            }
        }

    }

    @Composable
    private fun Ticket() {
        // An empty ticket string skips the item entirely, leaving no blank row behind.
        if (model.ticket.isNotEmpty()) {
            OtherInfoItem(R.drawable.icon_ticket, model.ticket)
        }
    }

    @Composable
    private fun Parking() {
        // Same rule as the ticket item, using the parking field and icon.
        if (model.parking.isNotEmpty()) {
            OtherInfoItem(R.drawable.icon_parking, model.parking)
        }
    }

    @Composable
    private fun Notice() {
        // The notice item shows the model's remind text under the notice icon.
        if (model.remind.isNotEmpty()) {
            OtherInfoItem(R.drawable.icon_notice, model.remind)
        }
    }

}
