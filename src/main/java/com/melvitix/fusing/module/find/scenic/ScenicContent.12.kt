/*
 * Renders a scenic spot's opening-hours section in Jetpack Compose from the injected ScenicModel.
 * OpenTime reads model.googleOpening as a weekday-indexed list and prints one line per entry, with
 * today's line highlighted. When that list is null or empty it shows model.openTime instead. When
 * both are empty it flips a remembered flag, so the whole row disappears on the next
 * recomposition. The model must be assigned before the composable runs.
 */
package com.melvitix.fusing.module.find.scenic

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint
class ScenicContent : Hilt_ScenicContent() {

    /**
     * Not initialised here; reading it in OpenTime before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: ScenicModel

    // Opening-hours section: a row with an icon and, per weekday, the open and close times.
    // Falls back to the plain opening text, and hides itself when neither is available.
    @Composable
    private fun OpenTime() {
        // Remembered across recompositions, so once set to false the row stays hidden for as long
        // as this composable remains in the composition.
        val show = remember { mutableStateOf(true )}
        if (show.value) {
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
                // A thin grey 1 dp by 15 dp divider between the icon and the text, with 10 dp of
                // space on each side.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(color = Color(0xFFD7D7D7))
                )

                if (!model.googleOpening.isNullOrEmpty()) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        val now = Calendar.getInstance()
                        now.time = Date()
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); on a Wednesday it is
                        // 4, so entry 3 is drawn in pink.
                        val dayOfWeekInt = now.get(Calendar.DAY_OF_WEEK)
                        model.googleOpening?.forEachIndexed { index, item ->
                            // Index 0 is Sunday, matching Calendar.DAY_OF_WEEK - 1
                            val colorNum = if (index == dayOfWeekInt - 1) Color(0xFFF33699) else Color(0xFF333333)
                            // Maps the list index to a localised day label; any index outside
                            // 1..6, including 0, is labelled as Sunday, and indices above 6 never
                            // match today's highlight.
                            val day = when (index) {
                                1 -> stringResource(R.string.monday) + ": "
                                2 -> stringResource(R.string.tuesday) + ": "
                                3 -> stringResource(R.string.wednesday) + ": "
                                4 -> stringResource(R.string.thursday) + ": "
                                5 -> stringResource(R.string.friday) + ": "
                                6 -> stringResource(R.string.saturday) + ": "
                                else -> stringResource(R.string.sunday) + ": "
                            }
                            // Each line reads as the label, the open time, a tilde, then the close
                            // time, all at 16 sp in the colour chosen above.
                            Text(text = "$day${item.openTime} ~ ${item.closeTime}", color = colorNum, fontSize = 16.sp)
                        }
                    }
                } else {
                    if (model.openTime.isNotEmpty()) {
                        Text(
                            text = model.openTime,
                        )
                    } else {
                        // Writing state here triggers a recomposition in which the outer check
                        // fails and nothing is drawn.
                        show.value = false
                    }
                }

            }
        }
    }

}
