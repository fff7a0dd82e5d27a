/*
 * Shows the train timetable between two stations passed in by the caller. onCreate reads both
 * stations from the intent, asks the view model for the timetable in the current language, and
 * then builds the Compose UI. The UI has a toolbar with a back icon and the route, a four-column
 * header, and a scrolling list with one row per entry in vm.timeTable. The two station fields are
 * read by the toolbar while composing, so they must be set before setContent runs.
 */
package com.melvitix.fusing.module.guide.mrt

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.remember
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
import com.melvitix.fusing.module.guide.mrt.model.MRTModel
import com.melvitix.fusing.module.guide.mrt.viewModel.MRTViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MRTTimetable : Hilt_MRTTimetable() {
    /**
     * Hilt supplies this view model through viewModels(). It is scoped to this activity and
     * created lazily on first access in onCreate.
     */
    private val vm: MRTViewModel by viewModels()

    /**
     * Both stations are lateinit. Reading either before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var startStation: MRTModel.Station
    private lateinit var endStation: MRTModel.Station

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn edge to edge, behind the system bars. This is why the toolbar adds
        // statusBarsPadding to stay below the status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Both extras are required. If either is missing, the cast of null to a non-null type
        // throws, and the activity fails in onCreate.
        startStation = intent.getSerializableExtra("startStation") as MRTModel.Station
        endStation = intent.getSerializableExtra("endStation") as MRTModel.Station

        // 獲取語系, 搜尋時刻表
        val lang = getLang()
        // The fetch is keyed only by the language and the two station ids. It is started before
        // setContent, so the first composition can run before any timetable data is present.
        vm.getTimetable(lang, startStation.id, endStation.id)

        // This runs after the stations are assigned, because InitToolBar reads both when it builds
        // the route text.
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        Column {
            InitToolBar()
            Column(modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp)) {
                Spacer(Modifier.height(15.dp))
                TimeTable()
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        // The alpha of 230 out of 255 makes the bar about 90% opaque white. The 2dp elevation
        // casts a shadow under the rounded bottom corners.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            // 只設定底部圓角
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomEnd = 16.dp,
                bottomStart = 16.dp
            ), // 僅設定底部圓角
            color = Color(255, 255, 255, 230),
            elevation = 2.dp,
        ) {
            // The 56dp height applies after statusBarsPadding, so the visible bar stays 56dp tall
            // below the status bar whatever its inset.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .height(56.dp),
            ) {
                // Back icon
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable { onBackClick() },
                )

                // Route station
                val stations =
                    "${startStation.id}${startStation.name}→${endStation.id}${endStation.name}"
                // The route text is each station's id followed by its name, joined by an arrow.
                // For example, id A1 with name X, and id B2 with name Y, gives A1X→B2Y. Its width
                // is capped at 45% of the bar and centered, keeping it clear of the back icon on
                // the left.
                Text(
                    text = stations,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45f),
                    color = Color(0xFF2A2A2A),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }

    @Composable
    private fun TimeTable() {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Title
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each of the four header cells has weight 1f, so each takes a quarter of the row
                // width.
                Text(
                    text = "出發",
                    modifier = Modifier
                        .weight(1f),
                    color = Color(0xFF666666),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    "行車時間",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF666666),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    "抵達",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF666666),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    "車種",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF666666),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }

            // Time table
            Box {
                val state = rememberLazyListState()
                // Each timetable entry becomes its own item with no key, so rows are identified by
                // position. The 15dp vertical content padding matches the 15dp fade strip, so at
                // rest the first row starts just below the fade.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    state = state,
                    contentPadding = PaddingValues(vertical = 15.dp, horizontal = 0.dp)
                ) {
                    // The loop reads vm.timeTable while building the list.
                    vm.timeTable.forEach { timetable ->
                        item {
                            // Row of the table
                            TimetableItem(timetable)
                        }
                    }
                }

                // Fade the top edge of the list from opaque to transparent.
                val brush = Brush.verticalGradient(
                    listOf(Color(0xFFFAFAFA), Color(0x00FAFAFA))
                )
                // The Canvas is declared after the LazyColumn in the same Box, so it draws on top
                // of the list's top 15dp. Rows scrolling upward fade out beneath it. The draw
                // lambda is remembered with brush as its key, so it is rebuilt only when the brush
                // changes.
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(15.dp),
                    onDraw = remember(brush) {
                        {
                            drawRect(brush)
                        }
                    },
                )
            }
        }
    }

    private fun onBackClick() = finish()

    @Composable
    private fun TimetableItem(timetable: MRTModel.Timetable) {
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            listOf(timetable.departureTime, timetable.runTime, timetable.arrivalTime, timetable.trainPattern).forEach {
                Text(text = it, modifier = Modifier.weight(1f), color = Color(0xFF333333), fontSize = 16.sp, textAlign = TextAlign.Center)
            }
        }
    }
}
