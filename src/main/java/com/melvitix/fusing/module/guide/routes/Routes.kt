/*
 * Builds a route-planning screen in Compose: the user picks a start and a destination through
 * RoutesSelection screens opened for a result, then taps the button to request routes, and each
 * returned route is shown as a card that opens RouteDetail. All shared state lives in
 * RoutesViewModel. The destination is seeded from the launching intent, source and destination are
 * replaced by the picker callbacks, localDateTime is stamped by submit, and record is read back by
 * ResultArea to draw the cards. Each card works out its travel time from the first leg's steps and
 * lists one chip per travel segment.
 */
package com.melvitix.fusing.module.guide.routes

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.routes.model.RoutesModel
import com.melvitix.fusing.module.guide.routes.model.RoutesSelectModel
import com.melvitix.fusing.module.guide.routes.viewModel.RoutesViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

@AndroidEntryPoint
class Routes : Hilt_Routes() {
    /**
     * Single state holder shared by every composable here; the pickers write source and
     * destination, submit writes localDateTime, and ResultArea and ResultItem read record and
     * these fields back.
     */
    internal val vm by viewModels<RoutesViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendTracker("去哪裡")
        // Lets content draw behind the status and navigation bars, which is why the toolbar
        // applies statusBarsPadding and the root column applies navigationBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Nullable cast, so a missing extra leaves the destination unset and the field shows its
        // hint. An extra of another type would throw ClassCastException here.
        vm.destination = intent.getSerializableExtra("destination") as RoutesSelectModel?

        setContent {
            InitStatusBar()
            InitView()
            // With a destination already set, the first reported location becomes the source
            // and the routes are requested.
            InitLocation(RoutesOnCreateLocation(this))
        }
    }

    @Composable
    private fun InitView() {
        // The toolbar stacks above the scrolling results; the fixed light-grey background fills
        // the whole window behind both.
        Column(
            modifier = Modifier
                .background(Color(247, 247, 247))
                .fillMaxSize()
                .navigationBarsPadding()
        ) {
            InitToolBar()
            ResultArea()
        }

        InitLocation()
    }

    @Composable
    private fun InitToolBar() {
        val density = LocalDensity.current
        // Holds the submit button's own measured height, not the toolbar's. It starts at 0.dp, so
        // the button has no offset on the first frame until onGloballyPositioned reports a size.
        var toolBarHeight by remember { mutableStateOf(0.dp) }

        // The 40dp bottom padding leaves room below the rounded surface for the half of the button
        // that is pushed downward.
        Box(
            modifier = Modifier.padding(bottom = 40.dp)
        ) {
            // Translucent white (alpha 230 of 255) so content scrolling underneath shows through
            // faintly.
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
                color = Color(255, 255, 255, 230)
            ) {
                Column() {
                    Box(
                        modifier = Modifier
                            .statusBarsPadding()
                            .height(56.dp)
                            .fillMaxWidth()
                    ) {
                        Image(
                            painter = painterResource(R.drawable.icon_back),
                            contentDescription = "返回",
                            modifier = Modifier
                                .padding(10.dp)
                                .size(30.dp)
                                .align(Alignment.CenterStart)
                                .clickable { onBackPressed() }
                        )
                        Text(
                            text = stringResource(R.string.where_to_go),
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxWidth(0.45f),
                            color = Color(0xff2a2a2a),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis
                        )
                    }

                    Text(
                        text = stringResource(R.string.route_plan_hint),
                        modifier = Modifier.padding(15.dp),
                        color = Color(0xff2a2a2a),
                        fontSize = 16.sp
                    )

                    SearchArea()
                    Spacer(modifier = Modifier.height(40.dp))
                }
            }
            // Aligned to the bottom centre of the box, which matches the surface's bottom edge,
            // before the graphics layer shifts it down.
            Button(
                onClick = { submit() },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onGloballyPositioned { layoutCoordinates ->
                        toolBarHeight = with(density) { layoutCoordinates.size.height.toDp() }
                    }
                    .graphicsLayer {
                        // Let the button straddle the bottom edge of the toolbar
                        translationY = toolBarHeight.toPx() / 2
                    },
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp
                ),
                shape = RoundedCornerShape(100),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xfff33699)
                )
            ) {
                Text(
                    text = "路線規劃".uppercase(),
                    modifier = Modifier.padding(vertical = 5.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    @Composable
    private fun SearchArea() {
        // These strings hold only the display names shown in the fields; the full selected models
        // are kept in vm.source and vm.destination.
        var source by remember { mutableStateOf("") }
        var destination by remember { mutableStateOf("") }

        // Runs on every recomposition, so the field always mirrors vm.destination, including the
        // value that came from the launching intent.
        vm.destination?.let {
            destination = it.name
        }

        // Launched from the source field. The picked model arrives in the result's "target" extra,
        // and its name goes to the on-screen text while the whole model goes to the view model.
        val sourceLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val model = result.data?.getSerializableExtra("target") as RoutesSelectModel?
                ?: return@rememberLauncherForActivityResult
            source = model.name
            vm.source = model
        }

        // Same flow as the source launcher but writes the destination. Because vm.destination is
        // updated here, the sync at the top of this function keeps agreeing with the picked value.
        val destinationLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val model = result.data?.getSerializableExtra("target") as RoutesSelectModel?
                ?: return@rememberLauncherForActivityResult
            destination = model.name
            vm.destination = model
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The box lets the dotted connector image overlap the two rows so it sits between the
            // start marker and the destination pin.
            Box() {
                Column() {
                    Row(
                        modifier = Modifier.padding(
                            horizontal = 15.dp,
                            vertical = 5.dp
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With size 18dp and padding 3dp, the drawing area is 12dp. The first
                        // circle therefore fills a 6dp radius, and the stroked ring uses a radius
                        // of 4.2 raw pixels, not dp, so its visual size varies with screen
                        // density.
                        Canvas(
                            modifier = Modifier
                                .size(18.dp)
                                .padding(3.dp),
                        ) {
                            drawCircle(color = Color(0xffff00b0))
                            drawCircle(
                                color = Color.Black,
                                radius = 4.2f,
                                style = Stroke(width = 2.1f)
                            )
                        }
                        Box(
                            modifier = Modifier
                                .padding(start = 15.dp)
                                .fillMaxWidth()
                                .border(
                                    width = 1.dp,
                                    color = Color(0xffe7e7e7),
                                    shape = RoundedCornerShape(30.dp)
                                )
                                .clip(RoundedCornerShape(30.dp))
                                .background(Color(0xfff7f7f7))
                                .padding(horizontal = 15.dp, vertical = 5.dp)
                                .clickable {
                                    // The "title" extra tells RoutesSelection which heading to
                                    // show; the result comes back through sourceLauncher.
                                    val intent = Intent(
                                        this@Routes,
                                        RoutesSelection::class.java
                                    )
                                    intent.putExtra("title", getString(R.string.route_plan_source))
                                    sourceLauncher.launch(intent)
                                }
                        ) {
                            // The hint and the value text overlap in the same box; when source is
                            // empty the value text draws nothing, so only the hint is visible.
                            if (source.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.my_location),
                                    color = Color(0xff999999),
                                    fontSize = 14.sp
                                )
                            }
                            Text(
                                text = source,
                                color = Color(0xff363636),
                                fontSize = 14.sp
                            )
                        }
                    }
                    Row(
                        modifier = Modifier.padding(
                            horizontal = 15.dp,
                            vertical = 5.dp
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.icon_location),
                            contentDescription = "目的地示意圖",
                            modifier = Modifier.size(18.dp)
                        )
                        // Same pill styling as the source field; tapping it opens the picker with
                        // the destination title.
                        Box(
                            modifier = Modifier
                                .padding(start = 15.dp)
                                .fillMaxWidth()
                                .border(
                                    width = 1.dp,
                                    color = Color(0xffe7e7e7),
                                    shape = RoundedCornerShape(30.dp)
                                )
                                .clip(RoundedCornerShape(30.dp))
                                .background(Color(0xfff7f7f7))
                                .padding(horizontal = 15.dp, vertical = 5.dp)
                                .clickable {
                                    val intent = Intent(
                                        this@Routes,
                                        RoutesSelection::class.java
                                    )
                                    intent.putExtra(
                                        "title",
                                        getString(R.string.route_plan_destination)
                                    )
                                    destinationLauncher.launch(intent)
                                }
                        ) {
                            // Shows the grey prompt only until a destination exists, either from
                            // the intent extra or from the picker.
                            if (destination.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.key_in_the_destination),
                                    color = Color(0xff999999),
                                    fontSize = 14.sp
                                )
                            }
                            Text(
                                text = destination,
                                color = Color(0xff363636),
                                fontSize = 14.sp
                            )
                        }
                    }
                }
                // Width 4dp at aspect ratio 0.3636 gives about 11dp of height. The 21.55dp start
                // padding puts its centre near 23.55dp, just under the 24dp centre of the 18dp
                // markers, which sit after the rows' 15dp padding.
                Image(
                    painter = painterResource(R.drawable.icon_vdot3),
                    contentDescription = "路線示意圖",
                    modifier = Modifier
                        .padding(start = 21.55f.dp)
                        .width(4.dp)
                        .aspectRatio(0.3636363636363636f)
                        .align(Alignment.CenterStart)
                )
            }
        }
    }

    @Composable
    private fun ResultArea() {
        // The 80dp bottom padding keeps the last card clear of the bottom edge when scrolled
        // fully.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = 80.dp)
        ) {
            // Nothing is drawn while record or its routes list is null, so the area stays empty
            // until routes have been loaded.
            vm.record?.routes?.forEach { item ->
                ResultItem(route = item)
            }
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun ResultItem(route: RoutesModel.Route) {
        // Duration is taken from the first leg only, while the segment chips below walk every leg.
        val steps = route.legs?.firstOrNull()?.steps
        // The value is treated as seconds throughout this card: it is added with plusSeconds and
        // divided by 60 for minutes.
        val duration = vm.getDuration(steps)

        Row(
            modifier = Modifier
                .padding(15.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .clickable {
                    // Hands RouteDetail everything needed to redraw the trip without reloading it:
                    // the chosen route, both places, and the time the search was submitted.
                    val intent = Intent(
                        this,
                        RouteDetail::class.java
                    )

                    intent.apply {
                        putExtra("model", route)
                        putExtra("source", vm.source)
                        putExtra("destination", vm.destination)
                        putExtra("dateTime", vm.localDateTime)
                    }

                    startActivity(intent)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
            ) {
                // With no item limit per row, chips wrap only when the card width runs out.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalArrangement = Arrangement.Top,
                    maxItemsInEachRow = Int.MAX_VALUE
                ) {
                    // Chips from all legs flow in one row. An arrow is inserted before every
                    // segment except the first of each leg, so a leg boundary gets no arrow.
                    route.legs?.forEach { leg ->
                        leg.stepsOverview?.multiModalSegments?.forEachIndexed { index, segments ->
                            if (index != 0) {
                                Image(
                                    painter = painterResource(R.drawable.icon_next),
                                    contentDescription = "交通工具示意圖",
                                    modifier = Modifier.size(10.dp),
                                    colorFilter = ColorFilter.tint(Color(0xff979797)),
                                )
                            }
                            // Each chip receives its leg's full step list because StepOverviewItem
                            // looks up the segment's first step by stepStartIndex.
                            StepOverviewItem(
                                segments = segments,
                                steps = leg.steps!!
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // The pattern prints the AM/PM marker in the locale from getLang followed by a
                // 24-hour time and a trailing space. Example: 14:05 in English gives "PM 14:05 ".
                val startTime = vm.localDateTime?.format(
                    DateTimeFormatter.ofPattern(
                        "a HH:mm ",
                        Locale.forLanguageTag(getLang())
                    )
                )
                // End time is the submit time plus the route's seconds, e.g. 09:10 plus 2700
                // seconds gives 09:55.
                val endTime = vm.localDateTime?.plusSeconds(duration)
                    ?.format(DateTimeFormatter.ofPattern("a HH:mm ", Locale.forLanguageTag(getLang())))
                Text(
                    text = "$startTime - $endTime",
                    color = Color(0xff656161),
                    fontSize = 14.sp
                )
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 0.dp)
                    .width(IntrinsicSize.Max),
                horizontalAlignment = Alignment.End
            ) {
                // Integer division drops leftover seconds. Over 120 whole minutes switches to
                // hours and minutes: 9000 seconds is 150 minutes, shown as 2 hours and 30 minutes.
                // Exactly 7200 seconds gives 120, which stays in the minutes branch as "120".
                if (duration/60 > 120) {
                    Text(
                        buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xffff51a3),
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                append("${duration/60/60} ")
                            }
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xff656161),
                                    fontSize = 12.sp
                                )
                            ) {
                                append(stringResource(R.string.hour))
                            }
                        }
                    )
                    Text(
                        buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xffff51a3),
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                // Minutes left over after whole hours: duration/60 gives total
                                // minutes, and %60 keeps the remainder.
                                append("${duration/60%60} ")
                            }
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xff656161),
                                    fontSize = 12.sp
                                )
                            ) {
                                append(stringResource(R.string.minutes))
                            }
                        }
                    )
                } else {
                    Text(
                        text = "${duration / 60} ",
                        color = Color(0xffff51a3),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = stringResource(R.string.minutes),
                        color = Color(0xff656161),
                        fontSize = 12.sp
                    )
                }
            }
            Image(
                painter = painterResource(R.drawable.icon_next),
                contentDescription = "看更多示意圖",
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 0.dp)
                    .size(12.dp),
                colorFilter = ColorFilter.tint(Color(0xfff33699))
            )
        }
    }

    @Composable
    private fun StepOverviewItem(
        segments: RoutesModel.Leg.StepOverview.MultiModalSegments,
        steps: List<RoutesModel.Leg.Step>
    ) {
        val context = LocalContext.current

        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 3.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xfff8f8f8))
                .padding(horizontal = 10.dp, vertical = 5.dp)
                .clickable { },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only WALK and TRANSIT segments get content; any other travel mode leaves an empty
            // grey chip.
            when (segments.travelMode) {
                "WALK" -> {
                    Image(
                        painter = painterResource(R.drawable.icon_route_walk),
                        contentDescription = "交通工具示意圖",
                        modifier = Modifier.size(24.dp)
                    )
                    // Walking chips show only the number returned by sumStepTime for this
                    // segment's steps, with no unit text.
                    Text(
                        text = "${vm.sumStepTime(segments, steps)}",
                        color = Color(0xff656161),
                        fontSize = 12.sp
                    )
                }
                "TRANSIT" -> {
                    var icon: Int? = null
                    var extraText = ""

                    // The vehicle type is read from the segment's first step. RAIL and
                    // LONG_DISTANCE_TRAIN share the railway icon, and a type not listed here
                    // leaves icon null.
                    when (steps[segments.stepStartIndex].transitDetails?.transitLine?.vehicle?.type) {
                        "SUBWAY" -> {
                            icon = R.drawable.icon_metro
                        }
                        "LONG_DISTANCE_TRAIN" -> {
                            icon = R.drawable.icon_railway
                        }
                        "HIGH_SPEED_TRAIN" -> {
                            icon = R.drawable.icon_thsrc
                        }
                        "RAIL" -> {
                            icon = R.drawable.icon_railway
                        }
                        "BUS", "INTERCITY_BUS" -> {
                            icon = R.drawable.icon_route_bus
                            // Buses additionally show the line's short name next to the icon when
                            // it is present.
                            steps[segments.stepStartIndex].transitDetails?.transitLine?.nameShort?.let {
                                extraText = it
                            }
                        }
                    }

                    // Known vehicle types use bundled drawables; any other type falls back to
                    // loading the vehicle's localIconUri with Coil, cropped into the same 24dp
                    // box.
                    if (icon != null) {
                        Image(
                            painter = painterResource(icon),
                            contentDescription = "交通工具示意圖",
                            modifier = Modifier.size(24.dp)
                        )
                    } else {
                        AsyncImage(
                            model = ImageRequest.Builder(context)
                                .data(steps[segments.stepStartIndex].transitDetails?.transitLine?.vehicle?.localIconUri)
                                .crossfade(true)
                                .build(),
                            contentDescription = "交通工具示意圖",
                            modifier = Modifier.size(24.dp),
                            contentScale = ContentScale.Crop
                        )
                    }

                    if (extraText.isNotEmpty()) {
                        Text(
                            text = extraText,
                            modifier = Modifier.padding(start = 3.dp),
                            color = Color(0xff656161),
                            fontSize = 12.sp
                        )
                    }

                }
            }
        }
    }

    /**
     * The timestamp must be set before the request so the start and end times on the cards, and
     * the dateTime passed to RouteDetail, reflect when the search was made.
     */
    fun submit() {
        vm.localDateTime = LocalDateTime.now()
        vm.getRoutes(this, getLang())
    }

}
