/*
 * Shows a screen for picking a departure and an arrival high-speed rail station and then opening
 * the timetable for that pair, with an operating-status card and a booking row below. onCreate
 * asks the view model for stations and composes InitView, which stacks the toolbar, the Alert card
 * and the booking row. SearchArea hands a copy of vm.stations to HighRailSelection and stores each
 * returned Station both in local text state and in vm.source or vm.destination. The search button
 * reads those two view-model fields: if either is null it opens a dialog naming what is missing,
 * otherwise it starts HighRailTimetable with both stations as extras.
 */
package com.melvitix.fusing.module.guide.highrail

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.highrail.model.HighRailModel
import com.melvitix.fusing.module.guide.highrail.viewModel.HighRailViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

/**
 * Hilt entry point for the screen. All UI is built in Compose from setContent, and every
 * composable below reads and writes the one activity-scoped view model.
 */
@AndroidEntryPoint
class HighRail : Hilt_HighRail() {

    /**
     * Shared state for all composables here: SearchArea writes source and destination, the search
     * button and dialog read them, and Alert reads alertInfo. Because the view model outlives the
     * composition, chosen stations persist across recompositions.
     */
    private val vm : HighRailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content is drawn edge to edge, so the statusBarsPadding and navigationBarsPadding
        // modifiers used below are what keep the UI clear of the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The station list is requested once per activity creation, before the UI is composed.
        // SearchArea later copies whatever vm.stations holds at click time into the selection
        // screen.
        vm.getHighStations(getLang())

        // The search button reuses this same first tracker argument and adds a search description,
        // so both events share one label.
        sendTracker("燈會高鐵")
        setContent {
            InitStatusBar()
            InitView()
        }
    }


    @Composable
    private fun InitView() {

        // Full-screen light grey column. navigationBarsPadding keeps the bottom content above the
        // navigation bar because decor fitting is off.
        Column(
            modifier = Modifier
                .background(color = Color(247, 247, 247))
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Vertical order is toolbar (with the station fields and search button), then the
            // status card, then the booking row.
            InitToolBar()

            Alert()

            // Modifier order builds a card: an outer 15.dp plus 4.dp margin, a 16.dp rounded
            // shadow, the clip and white fill, then 15.dp inner padding. The click modifier comes
            // after that padding, so only the content area reacts.
            Row(
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .padding(4.dp)
                    .shadow(
                        elevation = 4.dp,
                        shape = RoundedCornerShape(size = 16.dp)
                    )
                    .clip(RoundedCornerShape(size = 16.dp))
                    .background(color = Color(0xFFFFFFFF))
                    .padding(15.dp)
                    .clickable { },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                //導圖 icon
                Image(
                    painter = painterResource(R.drawable.icon_out_link),
                    contentDescription = "桃園 示意圖",
                    modifier = Modifier
                        .size(20.dp)
                )

                // A 1.dp by 15.dp grey bar acts as a vertical divider between icon and label, with
                // 5.dp of padding on each side.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(color = Color(0xFFD7D7D7))
                )

                //高鐵訂票
                Text(
                    text = "高鐵訂票",
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                )

            }

        }//全區

    }


    @Composable
    private fun InitToolBar() {
        // Used to convert the button's measured pixel height into dp inside onGloballyPositioned.
        val density = LocalDensity.current
        // Measured search-button height. It starts at 0.dp, so the first frame has no offset, and
        // it is filled in after the first layout pass.
        var toolBarHeight by remember { mutableStateOf(0.dp) }
        // Controls the missing-station dialog. Only the search button sets it, and the dialog's
        // button or a dismissal clears it.
        var showAlertDialog by remember { mutableStateOf(false) }
        val context = LocalContext.current

        // The 40.dp bottom padding reserves space under the Surface for the part of the search
        // button that is pushed below the Surface's bottom edge.
        Box(
            modifier = Modifier
                .padding(bottom = 40.dp),
            contentAlignment = Alignment.TopStart
        ) {

            // Translucent white panel (alpha 230 of 255), rounded only at the bottom corners. It
            // holds the title bar, the prompt, the station fields and a bottom spacer.
            Surface(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth(),
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomStart = 16.dp,
                    bottomEnd = 16.dp
                ),
                color = Color(red = 255, green = 255, blue = 255, alpha = 230)
            ) {

                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {

                    // Fixed 56.dp title bar. The back icon at the start finishes the activity, and
                    // the title is centred in 45% of the width with an ellipsis so it cannot run
                    // into the icon.
                    Box(
                        modifier = Modifier
                            .statusBarsPadding()
                            .height(56.dp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {

                        Image(
                            painter = painterResource(R.drawable.icon_back),
                            contentDescription = "返回",
                            modifier = Modifier
                                .padding(10.dp)
                                .size(30.dp)
                                .align(alignment = Alignment.CenterStart)
                                .clickable { this@HighRail.finish() }
                        )

                        Text(
                            text = "高鐵",
                            modifier = Modifier
                                .align(alignment = Alignment.Center)
                                .fillMaxWidth(0.45f),
                            color = Color(0xFF2A2A2A),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis
                        )

                    }//工具列

                    Text(
                        text = "請選擇您的起迄站",
                        modifier = Modifier
                            .padding(15.dp),
                        color = Color(0xFF2A2A2A),
                        fontSize = 16.sp,
                    )

                    SearchArea()

                    // Keeps the station fields clear of the search button, which is drawn over the
                    // Surface's lower edge.
                    Spacer(
                        modifier = Modifier
                            .height(40.dp)
                    )

                }
            }//wrapper

            // The button checks that both stations are chosen before navigating. Its height is
            // recorded by onGloballyPositioned and reused by graphicsLayer to move it down, so it
            // straddles the Surface's lower edge.
            Button(
                onClick = {
                    if (vm.source == null || vm.destination == null) {
                        // A missing station in either field opens the dialog, whose text lists
                        // exactly which ones are missing. No navigation happens in this branch.
                        showAlertDialog = true
                    } else {
                        // The null check above means both stations are set here. !! is used
                        // because vm.source and vm.destination are mutable properties, which
                        // Kotlin will not smart-cast.
                        val fromName = vm.source!!.name
                        val toName = vm.destination!!.name
                        // The event text combines the two names; for example, 台北 and 左營 give "搜尋台北
                        // 到 左營".
                        sendTracker("燈會高鐵","","搜尋$fromName 到 $toName")
                        val intent = Intent(context, HighRailTimetable::class.java)
                        // Casting to Serializable picks the putExtra overload that stores the
                        // whole Station object. The keys startStation and endStation are what
                        // HighRailTimetable receives.
                        intent.putExtra("startStation",vm.source as Serializable)
                        intent.putExtra("endStation",vm.destination as Serializable)
                        // Starts the timetable without finishing this activity, so going back
                        // returns here with the selections still held by the view model.
                        startActivity(intent)
                    }
                },
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .onGloballyPositioned { coordinates ->
                        val positionHeight = with(density) { coordinates.size.height.toDp() }
                        // The state is updated only when the height differs, so repeated layout
                        // passes with the same size leave it untouched.
                        if (positionHeight != toolBarHeight) {
                            toolBarHeight = positionHeight
                        }
                    }
                    .graphicsLayer {
                        // Converts the measured height to pixels and moves the button down by half
                        // of it. The offset is applied at draw time and
                        // does not change the Box's layout.
                        translationY = toolBarHeight.toPx() / 2
                    },
                elevation = ButtonDefaults.elevation(0.dp),
                shape = RoundedCornerShape(percent = 100),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF33699))
            ) {
                Text(
                    text = "搜尋",
                    color = Color(0xFFFFFFFF)
                )
            }

            // The dialog is composed only while the flag is true. Its text reads vm.source and
            // vm.destination at that moment.
            if (showAlertDialog) {
                AlertDialog(
                    onDismissRequest = { showAlertDialog = false },
                    confirmButton = {
                        Button(
                            onClick = {
                                showAlertDialog = false
                            },
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color(
                                    0xFFFFFFFF
                                ),
                                contentColor = Color(
                                    0xFFF33699
                                )
                            )
                        ) {
                            Text(
                                text = "確定"
                            )
                        }
                    },
                    title = {
                        Text(
                            color = Color(0xFF000000),
                            text = "提示"
                        )
                    },
                    text = {
                        var tempText = ""
                        if (vm.source == null) {
                            // Each missing station adds one line ending in a newline. With both
                            // missing, the dialog shows two lines, departure first; with only the
                            // destination missing, it shows just the second line.
                            tempText += "請輸入出發站\n"
                        }
                        if (vm.destination == null) {
                            tempText += "請輸入目的站\n"
                        }
                        Text(tempText)
                    },
                )
            }

        }//疊加區

    }


    @Composable
    private fun SearchArea() {

        // Display text for each field, kept in composition with remember and seeded from the view
        // model's chosen stations. An empty string means
        // nothing has been picked and selects the grey placeholder below.
        var sourceText by remember { mutableStateOf(vm.source?.name ?: "") }
        var destinationText by remember { mutableStateOf(vm.destination?.name ?: "") }

        // Departure picker result: a Station is read from the "target" extra. The result code is
        // not examined; only a non-null station updates both the displayed name and vm.source, so
        // a result without one keeps the previous choice.
        var sourceLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val station = result.data?.getSerializableExtra("target") as HighRailModel.Station?
            if (station != null) {
                sourceText = station.name
                vm.source = station
            }
        }

        // Mirror of sourceLauncher for the arrival field, updating destinationText and
        // vm.destination.
        var destinationLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val station = result.data?.getSerializableExtra("target") as HighRailModel.Station?
            if (station != null) {
                destinationText = station.name
                vm.destination = station
            }
        }


        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The Box lets the dotted route image be drawn over the left side of the two field
            // rows.
            Box(
                modifier = Modifier,
            ) {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Row(
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Text(
                            text = "起",
                            color = Color(0xFFF33699),
                            fontSize = 16.sp
                        )

                        Box(
                            modifier = Modifier
                                .padding(start = 15.dp)
                                .fillMaxWidth()
                                .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(30.dp))
                                .clip(RoundedCornerShape(30.dp))
                                .background(Color(0xFFF7F7F7))
                                .padding(horizontal = 15.dp, vertical = 5.dp)
                                .clickable {
                                    // vm.stations is wrapped in an ArrayList so it can go through
                                    // the Serializable putExtra overload. The copy is taken at
                                    // click time, so the picker receives whatever the list holds
                                    // when tapped.
                                    val intent =
                                        Intent(this@HighRail, HighRailSelection::class.java)
                                    intent.putExtra("stations", ArrayList(vm.stations) as Serializable)
                                    sourceLauncher.launch(intent)
                                }
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // When no station is chosen, the my_location placeholder shows in
                                // grey. weight(1f) lets the text fill the remaining width so the
                                // arrow stays at the end.
                                if (sourceText.isEmpty()) {
                                    Text(
                                        text = stringResource(R.string.my_location),
                                        modifier = Modifier.weight(1f),
                                        color = Color(0xFF999999),
                                        fontSize = 18.sp,
                                    )
                                } else {
                                    Text(
                                        text = sourceText,
                                        modifier = Modifier.weight(1f),
                                        color = Color(0xFF363636),
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight(500)
                                    )
                                }
                                // 下拉
                                Image(
                                    painter = painterResource(R.drawable.icon_arrow_down),
                                    contentDescription = "選單示意圖",
                                    modifier = Modifier
                                        .width(13.dp)
                                        .height(10.dp)
                                )
                            }
                        }
                    }

                    // Arrival row, built the same way as the departure row but launching
                    // destinationLauncher.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Text(
                            text = "迄",
                            color = Color(0xFFF33699),
                            fontSize = 16.sp
                        )

                        Box(
                            modifier = Modifier
                                .padding(start = 15.dp)
                                .fillMaxWidth()
                                .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(30.dp))
                                .clip(RoundedCornerShape(30.dp))
                                .background(Color(0xFFF7F7F7))
                                .padding(horizontal = 15.dp, vertical = 5.dp)
                                .clickable {
                                    val intent =
                                        Intent(this@HighRail, HighRailSelection::class.java)
                                    intent.putExtra("stations", ArrayList(vm.stations) as Serializable)
                                    destinationLauncher.launch(intent)
                                }
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // An empty destinationText shows the key_in_the_destination
                                // placeholder instead of a station name.
                                if (destinationText.isEmpty()) {
                                    Text(
                                        text = stringResource(R.string.key_in_the_destination),
                                        modifier = Modifier.weight(1f),
                                        color = Color(0xFF999999),
                                        fontSize = 18.sp,
                                    )
                                } else {
                                    Text(
                                        text = destinationText,
                                        modifier = Modifier.weight(1f),
                                        color = Color(0xFF363636),
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight(500)
                                    )
                                }
                                // 下拉
                                Image(
                                    painter = painterResource(R.drawable.icon_arrow_down),
                                    contentDescription = "選單示意圖",
                                    modifier = Modifier
                                        .width(13.dp)
                                        .height(10.dp)
                                )
                            }
                        }
                    }
                }

                // Dotted connector aligned to the centre-start of the Box, so it sits between the
                // 起 and 迄 labels. A width of 4.dp with aspect ratio 4/11 gives a height of 11.dp.
                Image(
                    painter = painterResource(R.drawable.icon_vdot3),
                    contentDescription = "路線示意圖",
                    modifier = Modifier
                        .padding(start = 21.55f.dp)
                        .width(4.dp)
                        .aspectRatio(4 / 11f)
                        .align(Alignment.CenterStart)
                )

            }

        }

    }

    @Composable
    private fun Alert() {
        // Alert info is requested once when this composable enters the composition (each answer
        // replaces alertInfo and recomposes it). The card below is skipped while alertInfo is empty.
        LaunchedEffect(Unit) { vm.getAlertInfo(getLang()) }

        if (vm.alertInfo.isNotEmpty()) {
            // Card with a 15.dp outer margin, 16.dp rounded corners, a white fill and 15.dp inner
            // padding, holding a centred title and the alert list.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .shadow(
                        elevation = 4.dp,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .clip(shape = RoundedCornerShape(16.dp))
                    .background(Color.White)
                    .padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "桃園高鐵營運狀況",
                    color = Color(0xFF000000),
                    fontSize = 18.sp,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )

                Spacer(
                    modifier = Modifier
                        .height(5.dp)
                )

                // One lazy item per alert, in list order, each rendered by AlertItem. No keys are
                // given, so items are identified by their position.
                LazyColumn(
                    state = rememberLazyListState()
                ) {
                    vm.alertInfo.forEach { alert ->
                        item {
                            AlertItem(alert)
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun AlertItem(alert: HighRailModel.Alert) {
        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp)) {
            Text(text = alert.title, color = Color(0xFF333333), fontSize = 16.sp)
            Text(text = alert.description, color = Color(0xFF666666), fontSize = 14.sp)
        }
    }
}
