/*
 * Shows the timetable between two high-rail stations passed in by the launching Intent. onCreate
 * reads the start and end stations, asks the view model to load the timetable for their ids and
 * the current lang, then sets Compose content. InitView stacks the toolbar above the padded
 * TimeTable. The toolbar shows a back button and a "start→end" title. TimeTable draws a
 * four-column header, then a lazy list of rows built from vm.timeTable, with a fading strip
 * overlaid on the list's top edge.
 */
package com.melvitix.fusing.module.guide.highrail

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.highrail.model.HighRailModel
import com.melvitix.fusing.module.guide.highrail.viewModel.HighRailViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Marks the activity as a Hilt entry point, so it can receive Hilt-provided dependencies such as
 * its view model.
 */
@AndroidEntryPoint
class HighRailTimetable : Hilt_HighRailTimetable() {

    /**
     * Both stations are assigned in onCreate before setContent, so the composables that read them
     * see them set; reading them earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var endStation: HighRailModel.Station
    private lateinit var startStation: HighRailModel.Station

    /**
     * Created lazily on first access, which is the getTimetable call in onCreate.
     */
    private val vm: HighRailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars, which is why the toolbar applies
        // statusBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The cast to a non-null Station throws if the extra is missing or holds another type, so
        // callers must put both extras.
        startStation = intent.getSerializableExtra("startStation") as HighRailModel.Station
        endStation = intent.getSerializableExtra("endStation") as HighRailModel.Station
        // The load is requested before composition starts; TimeTable lists whatever vm.timeTable
        // holds each time it composes.
        vm.getTimetable(lang, startStation.id, endStation.id)
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            InitToolBar()
            // Content sits 15dp in from each side and starts 15dp below the toolbar because of the
            // Spacer.
            Column(
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(15.dp))
                TimeTable()
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        // Only the bottom corners are rounded. The fill is white at alpha 230 of 255, so content
        // underneath shows through slightly.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp),
            color = Color(255, 255, 255, 230),
            elevation = 2.dp,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 56dp bar starts below the status bar's inset, so the icon and title are not
                // drawn under the status bar.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Tapping the 30dp icon calls finish(), which closes this screen.
                    Image(
                        painter = painterResource(R.drawable.icon_back),
                        contentDescription = "\u8fd4\u56de",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable { finish() }
                    )
                    // Centered in 45% of the width so it cannot overlap the back icon at the
                    // start. Long station names are cut with an ellipsis.
                    Text(
                        text = "${startStation.name}\u2192${endStation.name}",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        color = Color(42, 42, 42),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }

    @Composable
    private fun TimeTable() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each of the four header labels gets weight 1f, which gives it a quarter of the row
            // width with centered text.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "\u51FA\u767C", modifier = Modifier.weight(1f), color = Color(0xFF666666), fontSize = 12.sp, textAlign = TextAlign.Center)
                Text(text = "\u884C\u8ECA\u6642\u9593", modifier = Modifier.weight(1f), color = Color(0xFF666666), fontSize = 12.sp, textAlign = TextAlign.Center)
                Text(text = "\u62B5\u9054", modifier = Modifier.weight(1f), color = Color(0xFF666666), fontSize = 12.sp, textAlign = TextAlign.Center)
                Text(text = "\u8ECA\u6B21", modifier = Modifier.weight(1f), color = Color(0xFF666666), fontSize = 12.sp, textAlign = TextAlign.Center)
            }
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // Remembered so the scroll position survives recomposition.
                val scrollState = rememberLazyListState()
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    state = scrollState,
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 15.dp)
                ) {
                    // Adds one item per entry, in the order of vm.timeTable. An empty list leaves
                    // only the header and the list's padding.
                    for (timetable in vm.timeTable) {
                        item {
                            TimetableRow(timetable)
                        }
                    }
                }
                // fades the list out under the top edge
                val brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFFAFAFA), Color(0x00FAFAFA)
                    )
                )
                // The Canvas is declared after the LazyColumn in the same Box, so it is drawn on
                // top of it. Its 15dp height matches the list's vertical content padding, so at
                // the top of the list the first row begins just below the fade.
                Canvas(modifier = Modifier
                    .fillMaxWidth()
                    .height(15.dp),
                    onDraw = { drawRect(brush) }
                )
            }
        }
    }

    @Composable
    private fun TimetableRow(timetable: HighRailModel.Timetable) {
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            listOf(timetable.departureTime, timetable.runTime, timetable.arrivalTime, timetable.trainNo).forEach {
                Text(text = it, modifier = Modifier.weight(1f), color = Color(0xFF333333), fontSize = 16.sp, textAlign = TextAlign.Center)
            }
        }
    }
}
