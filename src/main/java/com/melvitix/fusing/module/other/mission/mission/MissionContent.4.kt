/*
 * Renders a mission's progress section in Compose inside a Hilt-injected class, reading every
 * value from vm.mission each time it composes instead of keeping state of its own. Progress lays
 * out a header row with the done-of-total count on the left and the date text on the right. Below
 * that come the shared ProgressBar and a reward sentence with the point count highlighted. Because
 * the dates are parsed during composition, beginDate and endDate must match the input pattern
 * whenever both are non-empty.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Hilt generates the Hilt_MissionContent base class from this annotation, and that base class
 * performs the injection for this class.
 */
@AndroidEntryPoint
class MissionContent : Hilt_MissionContent() {

    // Draws the mission's progress count, its date range, the progress bar and the point reward.
    @Composable
    private fun Progress() {
        // Both counts are read once and reused for the header text and the bar, so the two agree
        // within one composition; for example, progress 3 and totalMission 5 show as 進度 3/5.
        val totalMission = vm.mission.totalMission
        val progress = vm.mission.progress

        Column(
            modifier = Modifier
                .padding(top = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            Row(
                verticalAlignment = Alignment.Top,
            ){
                // Weight 1f gives this row whatever width is left after the unweighted date row is
                // measured, which pushes the date to the right edge, so the count text is the one
                // that ellipsizes when space runs short.
                Row(
                    modifier = Modifier
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Image(
                        painter = painterResource(id = R.drawable.icon_stage),
                        contentDescription = "進度示意圖",
                        modifier = Modifier
                            .size (12.dp),
                    )
                    Text(
                        text = "進度 ${progress}/${totalMission}",
                        modifier = Modifier
                            .padding(start = 5.dp),
                        color = Color(104, 104, 104, 255),
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // The date row is drawn only when both strings are non-empty; if either is empty,
                // the header shows just the count.
                if(vm.mission.beginDate.isNotEmpty() &&
                    vm.mission.endDate.isNotEmpty()
                ){
                    val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                    val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")

                    // LocalDate.parse must consume the whole string, time part included, and keeps
                    // only the date; text that does not match yyyy-MM-dd HH:mm:ss throws
                    // DateTimeParseException and fails this composition.
                    val begin = LocalDate.parse(vm.mission.beginDate, inputFormatter)
                    val end = LocalDate.parse(vm.mission.endDate, inputFormatter)

                    val beginOutput = begin.format(formatter)
                    val endOutput = end.format(formatter)

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ){
                        Image(
                            painter = painterResource(id = R.drawable.icon_clock),
                            contentDescription = "時間示意圖",
                            modifier = Modifier
                                .size (12.dp),
                        )
                        // When limit is set, only the end date is shown, as a deadline in the pink
                        // emphasis colour; otherwise the full begin ~ end range is shown in grey.
                        if (vm.mission.limit){
                            Text(
                                text = "截止時間 ${endOutput}",
                                modifier = Modifier
                                    .padding(start = 5.dp),
                                color = Color(243, 54, 153, 255),
                                fontSize = 14.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        } else {
                            Text(
                                text = "${beginOutput} ~ ${endOutput}",
                                modifier = Modifier
                                    .padding(start = 5.dp),
                                color = Color(104, 104, 104, 255),
                                fontSize = 14.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }

            // The raw counts, not a ratio, are handed over as floats.
            ProgressBar(progress.toFloat(), totalMission.toFloat())

            val annotatedString = buildAnnotatedString {
                append("完成${vm.mission.numberOfCompleted}個子任務，額外獲得加碼")
                withStyle(style = SpanStyle(color = Color(243, 54, 153, 255))) {
                    // The spaces sit inside the pink span so the number stands apart from the
                    // surrounding text, and toInt drops any fractional part before display.
                    append(" ${vm.mission.point.toInt()} ")
                }
                append("金幣獎勵")
            }
            // The grey colour applies to the unstyled parts while the span overrides only the
            // point; a single line with ellipsis cuts off a long sentence instead of wrapping it.
            Text(
                text = annotatedString,
                modifier = Modifier
                    .padding(start = 5.dp),
                color = Color(104, 104, 104, 255),
                fontSize = 17.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

    }
}
