/*
 * Shows the detail screen for one transit route between two places, built with Jetpack Compose
 * inside an Activity. onCreate reads the origin, destination, route and start time from the
 * launching Intent and stores them in fields and in the RoutesViewModel before any composable
 * runs. InitView then stacks a toolbar, a title, a one-line summary of the route's segments with
 * its total time, and a scrolling list of steps, with a button laid over the bottom that hands
 * both endpoints to Google Maps. The step list carries a running clock from step to step, and each
 * step draws a marker and a connector line, which makes the rows join into a timeline.
 */
package com.melvitix.fusing.module.guide.routes

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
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
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Activity that renders one route; every composable inside reads the lateinit fields below, so
 * they must be set before setContent runs.
 */
@AndroidEntryPoint
class RouteDetail : Hilt_RouteDetail() {

    /**
     * Start point of the route; its name goes in the title and its latitude and longitude go into
     * the maps link.
     */
    private lateinit var source: RoutesSelectModel
    /**
     * End point of the route, used the same way as source.
     */
    private lateinit var destination: RoutesSelectModel
    /**
     * The route being shown; only its first leg feeds the step list, while the summary row goes
     * through every leg.
     */
    private lateinit var model: RoutesModel.Route
    /**
     * Shared holder for the start time and the duration helpers used by RouteOverview,
     * StepOverviewItem and RoutesView.
     */
    private val vm by viewModels<RoutesViewModel>()

    /**
     * The order matters here: the fields and vm.localDateTime are filled from the Intent first,
     * then setContent composes UI that reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sendTracker("去哪裡")

        // Lets content draw behind the system bars, which is why the toolbar uses
        // statusBarsPadding and the root Box uses navigationBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Each extra is cast to a non-null type, so a missing or wrongly typed extra throws here
        // and the screen never opens.
        source = intent.getSerializableExtra("source") as RoutesSelectModel
        destination = intent.getSerializableExtra("destination") as RoutesSelectModel
        model = intent.getSerializableExtra("model") as RoutesModel.Route
        // RoutesView dereferences this value with !!, so it has to be set before composition.
        vm.localDateTime = intent.getSerializableExtra("dateTime") as LocalDateTime

        // InitView draws the page, and InitStatusBar and InitLocation are composed next to it in
        // the same content block.
        setContent {
            InitStatusBar()
            InitView()

            InitLocation()
        }
    }

    @Composable
    private fun InitView() {
        // A Box lets the maps button float over the bottom of the column; RoutesView adds 50dp of
        // bottom padding so its last card can scroll clear of the button.
        Box(Modifier.fillMaxSize().navigationBarsPadding()) {
            Column(
                Modifier.background(Color(0xffF7F7F7)).fillMaxSize(),
                Arrangement.Top,
                Alignment.Start
            ) {
                // Fixed top-to-bottom order: toolbar, title, segment summary with times, then the
                // scrolling step list, which takes the remaining height.
                InitToolBar()
                RouteTitle()
                RouteOverview()
                RoutesView()
            }

            val buttonColors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF33699))
            val bui = RoundedCornerShape(16.dp)
            // On tap, builds a directions URL with saddr set to the source coordinates, daddr set
            // to the destination coordinates and travelmode=transit, then sends it to the maps
            // activity named in setClassName rather than letting the system choose an app.
            Button(
                onClick = {
                    val uri = String.format(
                        Locale.US,
                        "http://maps.google.com/maps?saddr=%s, %s&daddr=%f, %f&travelmode=transit",
                        source.latitude,
                        source.longitude,
                        destination.latitude,
                        destination.longitude
                    )

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    intent.setClassName(
                        "com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"
                    )

                    startActivity(intent)
                },
                Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp),
                shape = bui,
                colors = buttonColors
            ) {
                Text(
                    text = "Google Maps",
                    Modifier.align(Alignment.CenterVertically).padding(vertical = 5.dp),
                    color = Color(0xffFFFFFF),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        val context = LocalContext.current
        Box(
            Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(56.dp), Alignment.TopStart
        ) {
            // The back icon only calls finish(), so the screen returns to whatever launched it.
            Image(
                painter = painterResource(R.drawable.icon_back),
                contentDescription = "返回",
                Modifier
                    .padding(10.dp)
                    .size(30.dp)
                    .align(Alignment.CenterStart)
                    .clickable { finish() }
            )

            Text(
                stringResource(R.string.where_to_go),
                Modifier.align(Alignment.Center),
                fontSize = 18.sp
            )
        }
    }

    @Composable
    private fun RouteTitle() {
        // Joins the two place names with an arrow, for example "A→B".
        val title = "${source.name}→${destination.name}"
        Text(
            text = title,
            Modifier.fillMaxWidth(),
            color = Color(0xFF656161),
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
    }

    @Composable
    private fun RouteOverview() {
        Column(
            Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
            Arrangement.Top,
            Alignment.Start
        ) {

            // The segment chips can be wider than the screen, so this row scrolls sideways, with
            // 5dp between each chip and each arrow.
            Row(
                Modifier
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 15.dp, vertical = 0.dp),
                Arrangement.spacedBy(5.dp),
                Alignment.CenterVertically
            ) {
                // Goes through every leg and every multimodal segment in it; a null legs list or a
                // null segment list simply draws no chips.
                model.legs?.forEach { leg ->
                    leg.stepsOverview?.multiModalSegments?.forEachIndexed { index, segment ->
                        if (index != 0) {
                            Image(
                                painter = painterResource(R.drawable.icon_next),
                                contentDescription = "交通工具示意圖",
                                Modifier.size(10.dp),
                                colorFilter = ColorFilter.tint(Color(0xFF979797))
                            )
                        }

                        // Passes the whole step list of the leg, because a segment only stores
                        // indexes into it; the !! requires every leg that has segments to also
                        // have steps.
                        StepOverviewItem(segment, leg.steps!!)
                    }
                }
            }

            Row(Modifier.padding(15.dp), Arrangement.Start, Alignment.CenterVertically) {
                // Total time in seconds, worked out from the first leg's steps; the same value
                // moves the end time forward and fills the hours and minutes counter.
                val duration = vm.getDuration(model.legs?.firstOrNull()?.steps)

                // The left side shows the start time and the time duration seconds later, in the
                // pattern "a HH:mm"; both formatters take their locale from the language string
                // resource.
                val arrivalTime = vm.localDateTime?.format(
                    DateTimeFormatter.ofPattern(
                        "a HH:mm ",
                        Locale.forLanguageTag(stringResource(R.string.language))
                    )
                )
                val departureTime = vm.localDateTime?.plusSeconds(duration)
                    ?.format(DateTimeFormatter.ofPattern("a HH:mm ", Locale.forLanguageTag(stringResource(R.string.language))))

                val text = "$arrivalTime - $departureTime"
                Text(text, Modifier.weight(1f), color = Color(0xFF656161), fontSize = 14.sp)

                val annotatedText = buildAnnotatedString {
                    // The hours part appears only for an hour or more; for example, 5400 seconds
                    // shows "1" hour and then " 30 " minutes, while 2700 seconds shows only " 45 "
                    // minutes.
                    if (duration >= 3600) {
                        withStyle(
                            SpanStyle(
                                color = Color(0xFFFF51A3),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append("${duration / 60 / 60} ")
                        }
                        withStyle(
                            SpanStyle(
                                color = Color(0xFF656161),
                                fontSize = 12.sp,
                            )
                        ) {
                            append(getString(R.string.hour))
                        }
                    }

                    withStyle(
                        SpanStyle(
                            color = Color(0xFFFF51A3),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // Shows the minutes left over after whole hours, so 3660 seconds reads as
                        // 1 hour and 1 minute, and anything under 60 seconds reads as 0 minutes.
                        append(" ${(duration / 60) % 60} ")
                    }

                    withStyle(
                        SpanStyle(
                            color = Color(0xFF656161),
                            fontSize = 12.sp,
                        )
                    ) {
                        append(getString(R.string.minutes))
                    }
                }

                Text(annotatedText)
            }
        }
    }

    @Composable
    private fun StepOverviewItem(
        segments: RoutesModel.Leg.StepOverview.MultiModalSegments,
        steps: List<RoutesModel.Leg.Step>
    ) {
        val context = LocalContext.current

        Row(
            Modifier
                .padding(horizontal = 0.dp, vertical = 3.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xffffffff))
                .padding(horizontal = 10.dp, vertical = 5.dp)
                .clickable { },
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // Each chip shows an icon for its travel mode; segments that are neither WALK nor
            // TRANSIT get an empty white chip.
            when (segments.travelMode) {
                "WALK" -> {
                    Image(
                        painter = painterResource(R.drawable.icon_route_walk),
                        contentDescription = "交通工具示意圖",
                        Modifier.size(24.dp)
                    )

                    // The walking time comes from vm.sumStepTime over the steps this segment
                    // covers and is shown as plain text.
                    val walkTime = vm.sumStepTime(segments, steps)
                    Text(
                        walkTime.toString(),
                        color = Color(0xFF656161),
                        fontSize = 12.sp
                    )
                }

                "TRANSIT" -> {
                    // Only bus lines show their short name next to the icon
                    var shortName = ""

                    // The vehicle type is read from the segment's first step at stepStartIndex,
                    // which must be a valid index into steps; bus types also record the line's
                    // short name.
                    val iconId = when (steps[segments.stepStartIndex].transitDetails?.transitLine?.vehicle?.type) {
                        "BUS", "INTERCITY_BUS" -> {
                            shortName = steps[segments.stepStartIndex].transitDetails?.transitLine?.nameShort ?: ""
                            R.drawable.icon_route_bus
                        }

                        "SUBWAY" -> {
                            R.drawable.icon_metro
                        }

                        "HIGH_SPEED_TRAIN" -> {
                            R.drawable.icon_thsrc
                        }

                        "LONG_DISTANCE_TRAIN", "RAIL" -> {
                            R.drawable.icon_railway
                        }

                        else -> {
                            null
                        }
                    }

                    // Vehicle types not in the table above fall back to the route's own icon from
                    // localIconUri, loaded by Coil with a crossfade.
                    if (iconId != null) {
                        Image(
                            painter = painterResource(iconId),
                            contentDescription = "交通工具示意圖",
                            Modifier.size(24.dp)
                        )
                    } else {
                        val url = steps[segments.stepStartIndex].transitDetails?.transitLine?.vehicle?.localIconUri

                        val request = ImageRequest.Builder(context)
                            .data(url)
                            .crossfade(true)
                            .build()

                        AsyncImage(
                            request,
                            contentDescription = "交通工具示意圖",
                            Modifier.size(24.dp),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // The label is skipped when the short name is empty, which covers every
                    // non-bus type and buses that have no short name.
                    if (shortName.isNotEmpty()) {
                        Text(
                            shortName,
                            Modifier.padding(start = 3.dp),
                            color = Color(0xFF656161),
                            fontSize = 12.sp
                        )
                    }
                }

                else -> {}
            }
        }
    }

    @Composable
    private fun RoutesView() {
        Column(
            Modifier
                .background(Color(0xffFFFFFF))
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(15.dp)
                .padding(bottom = 50.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            // Running clock for the timeline: it starts at the trip's start time, and each step is
            // labelled with the time before the clock moves past that step.
            var localDateTime = vm.localDateTime!!
            model.legs?.firstOrNull()?.steps?.forEach { step ->
                val time = step.staticDuration.filter { it.isDigit() }.toLong()
                RouteItem(step, localDateTime)

                // After a transit step, the clock jumps to that step's scheduled arrival, parsed
                // as an ISO date-time and moved into the arrival time zone; both values must be
                // present or the parse and ZoneId.of calls throw.
                localDateTime = if (step.travelMode == "TRANSIT") {
                    ZonedDateTime.parse(
                        step.transitDetails?.stopDetails?.arrivalTime,
                        DateTimeFormatter.ISO_DATE_TIME
                    )
                        .withZoneSameInstant(ZoneId.of(step.transitDetails?.localizedValues?.arrivalTime?.timeZone))
                        .toLocalDateTime()
                } else {
                    // Any other step moves the clock forward by whole minutes plus one; for
                    // example, 125 seconds gives 125/60 = 2, plus 1, so 3 minutes.
                    localDateTime.plusMinutes((time / 60) + 1)
                }
            }
        }
    }

    @Composable
    private fun RouteItem(step: RoutesModel.Leg.Step, time: LocalDateTime) {
        val context = LocalContext.current

        // Maps the travel mode and vehicle type to a built-in icon; null means the row falls back
        // to the remote icon URI, which is also null for modes other than TRANSIT.
        val iconId = when (step.travelMode) {
            "WALK" -> R.drawable.icon_route_walk

            "TRANSIT" -> {
                when (step.transitDetails?.transitLine?.vehicle?.type) {
                    "BUS", "INTERCITY_BUS" -> {
                        R.drawable.icon_route_bus
                    }

                    "SUBWAY" -> {
                        R.drawable.icon_metro
                    }

                    "HIGH_SPEED_TRAIN" -> {
                        R.drawable.icon_thsrc
                    }

                    "LONG_DISTANCE_TRAIN", "RAIL" -> {
                        R.drawable.icon_railway
                    }

                    else -> {
                        null
                    }
                }
            }

            else -> {
                null
            }
        }

        // The same first-leg step list that RoutesView goes through, used here to find where this
        // step sits in it.
        val steps = model.legs?.firstOrNull()?.steps

        Row(Modifier.padding(horizontal = 10.dp, vertical = 0.dp), Arrangement.Start, Alignment.CenterVertically) {
            // Chooses the marker by position: a ring for the first step, a location pin for the
            // last, and a small relay dot for every step in between. indexOf returns the first
            // equal element.
            val isFirst = steps?.indexOf(step) == 0
            if (isFirst) {
                OutsetIcon(
                    Modifier
                        .padding(end = 5.dp)
                        .size(16.dp)
                )
            } else if (steps != null && steps.indexOf(step) == steps.size - 1) {
                Image(
                    painter = painterResource(R.drawable.icon_location),
                    contentDescription = "末站示意圖",
                    Modifier
                        .padding(end = 5.dp)
                        .size(16.dp)
                )
            } else {
                RelayIcon(
                    Modifier
                        .padding(end = 5.dp)
                        .size(16.dp)
                        .padding(3.dp)
                )
            }

            // Shows the running-clock time that RoutesView passed in, not a time stored on the
            // step.
            Text(
                time.format(DateTimeFormatter.ofPattern("HH:mm")),
                color = Color(0xFF333333),
                fontSize = 12.sp
            )

            Spacer(Modifier.width(10.dp))

            // Newlines in the instruction are replaced with spaces so the text wraps as one
            // paragraph in the weighted column; a missing instruction shows as empty.
            val instructions = step.navigationInstruction?.instructions
                ?.replace("\n", " ")
                .orEmpty()

            Text(
                text = instructions,
                Modifier.weight(1f),
                color = Color(0xFF333333),
                fontSize = 12.sp
            )

            if (iconId != null) {
                Image(
                    painter = painterResource(iconId),
                    contentDescription = "交通工具示意圖",
                    Modifier.size(16.dp)
                )
            } else {
                val url = step.transitDetails?.transitLine?.vehicle?.localIconUri

                val request = ImageRequest.Builder(context)
                    .data(url)
                    .crossfade(true)
                    .build()

                AsyncImage(
                    model = request,
                    contentDescription = "交通工具示意圖",
                    Modifier.size(16.dp),
                    contentScale = ContentScale.Crop
                )
            }

            Spacer(Modifier.width(5.dp))

            // The label at the end of the row is the localized word for walking, or the vehicle's
            // display name for transit; other modes show an empty string.
            val text = when {
                step.travelMode == "WALK" -> stringResource(R.string.walk)
                step.travelMode == "TRANSIT" -> step.transitDetails?.transitLine?.vehicle?.name?.text.orEmpty()
                else -> ""
            }

            Text(
                text,
                color = Color(0xFF656161),
                fontSize = 12.sp
            )
        }

        // IntrinsicSize.Max gives the row the card's height, so the fillMaxHeight connector lines
        // stretch down to the next step.
        Row(Modifier.height(IntrinsicSize.Max), Arrangement.Start, Alignment.Top) {
            // The last step has no next step to connect to, so a 36dp spacer stands in for the
            // 18dp padding on each side of the line and keeps the card lined up with the ones
            // above. The list cannot be empty here, because step was taken from it.
            if (steps?.last() == step) {
                Spacer(Modifier.width(36.dp))
            } else {
                // A dotted connector follows walking steps and a solid one follows every other
                // mode.
                if (step.travelMode == "WALK") {
                    VerticalDottedLine(
                        Modifier.padding(horizontal = 18.dp, vertical = 0.dp)
                    )
                } else {
                    VerticalLine(
                        Modifier.padding(horizontal = 18.dp, vertical = 0.dp)
                    )
                }
            }

            // Detail card: the headline row holds the icon, a name and a time or duration, and
            // transit steps add a second row with the stop count and the arrival time.
            Column(
                Modifier
                    .padding(horizontal = 0.dp, vertical = 15.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFFF8F8F8))
                    .padding(15.dp),
                Arrangement.Top,
                Alignment.Start
            ) {
                Row(Modifier, Arrangement.Start, Alignment.CenterVertically) {
                    if (iconId != null) {
                        Image(
                            painter = painterResource(iconId),
                            contentDescription = "交通工具示意圖",
                            Modifier.size(28.dp)
                        )
                    } else {
                        val url = step.transitDetails?.transitLine?.vehicle?.localIconUri

                        val request = ImageRequest.Builder(context)
                            .data(url)
                            .crossfade(true)
                            .build()

                        AsyncImage(
                            request,
                            contentDescription = "交通工具示意圖",
                            Modifier.size(28.dp),
                            contentScale = ContentScale.Crop
                        )
                    }

                    Spacer(Modifier.width(10.dp))

                    // Walking cards show the localized distance and the approximate duration text
                    // that come with the step.
                    if (step.travelMode == "WALK") {
                        val distance = step.localizedValues?.distance?.text
                        Text(
                            text = "${stringResource(R.string.walk)} $distance",
                            Modifier.weight(1f),
                            color = Color(0xFF656161),
                            fontSize = 14.sp
                        )

                        val staticDuration = step.localizedValues?.staticDuration?.text
                        Text(
                            text = "${stringResource(R.string.approximate)} $staticDuration",
                            color = Color(0xFF656161),
                            fontSize = 14.sp
                        )
                    } else if (step.travelMode == "TRANSIT") {
                        // The departure time goes through the same parse and time-zone conversion
                        // as the arrival, using the departure fields, and then loses its zone to
                        // become a LocalDateTime.
                        val departureTime = ZonedDateTime.parse(
                            step.transitDetails?.stopDetails?.departureTime,
                            DateTimeFormatter.ISO_DATE_TIME
                        )
                            .withZoneSameInstant(ZoneId.of(step.transitDetails?.localizedValues?.departureTime?.timeZone))
                            .toLocalDateTime()

                        val transitName = step.transitDetails?.transitLine?.name.orEmpty()

                        Text(
                            text = transitName,
                            Modifier.weight(1f),
                            color = Color(0xFF656161),
                            fontSize = 14.sp
                        )

                        Text(
                            text = departureTime.format(DateTimeFormatter.ofPattern("HH:mm")),
                            color = Color(0xFF656161),
                            fontSize = 20.sp
                        )
                    }
                }

                // Only transit steps have scheduled arrival times, so the second row appears only
                // for them.
                if (step.travelMode == "TRANSIT") {
                    val arrivalTime = ZonedDateTime.parse(
                        step.transitDetails?.stopDetails?.arrivalTime,
                        DateTimeFormatter.ISO_DATE_TIME
                    )
                        .withZoneSameInstant(ZoneId.of(step.transitDetails?.localizedValues?.arrivalTime?.timeZone))
                        .toLocalDateTime()

                    Spacer(Modifier.height(10.dp))

                    Row(Modifier, Arrangement.Start, Alignment.CenterVertically) {
                        val stopCount = step.transitDetails?.stopCount ?: 0
                        // Reads the step's duration in seconds the same way RoutesView does;
                        // integer division then rounds down to minutes, so 125 becomes 2.
                        val duration = step.staticDuration.filter { it.isDigit() }.toInt()

                        // The string resource fills in the stop count, which is 0 when missing,
                        // and the whole minutes.
                        Text(
                            text = stringResource(R.string.route_transit_duration, stopCount, duration / 60),
                            Modifier.weight(1f),
                            color = Color(0xFF656161),
                            fontSize = 10.sp
                        )
                        Text(
                            text = stringResource(R.string.route_predict),
                            color = Color(0xFF656161),
                            fontSize = 10.sp
                        )
                        Text(
                            text = arrivalTime.format(DateTimeFormatter.ofPattern("HH:mm")),
                            color = Color(0xFF656161),
                            fontSize = 10.sp
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun VerticalDottedLine(modifier: Modifier = Modifier) {
        // Draws dashes 5px long with 10px gaps, starting 5px into the pattern.
        val pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 10f), 5f)

        // The line is drawn at x = 0 and runs the full height that the IntrinsicSize.Max row gives
        // the canvas.
        Canvas(modifier.width(2.dp).fillMaxHeight()) {
            drawLine(
                color = Color(0xff87B0E9),
                start = Offset(0f, 0f),
                end = Offset(0f, size.height),
                strokeWidth = 5f,
                pathEffect = pathEffect
            )
        }
    }

    @Composable
    private fun VerticalLine(modifier: Modifier = Modifier) {
        // A solid 1dp line, drawn from top to bottom of a canvas as tall as the row.
        Canvas(modifier.width(1.dp).fillMaxHeight()) {
            drawLine(
                color = Color(0xff87B0E9),
                Offset(0f, 0f),
                Offset(0f, size.height),
                1.dp.toPx()
            )
        }
    }

    @Composable
    private fun OutsetIcon(modifier: Modifier = Modifier) {
        Canvas(modifier) {
            // A white filled disc first, so the marker covers anything drawn behind it.
            drawCircle(
                color = Color(0xFFffffff),
                radius = size.width / 2,
                center = center,
                style = Fill
            )

            // The radius is reduced by half the stroke width, which keeps the 2dp ring inside the
            // canvas; at 16dp the ring is centred at 7dp and spans 6dp to 8dp.
            drawCircle(
                color = Color(0xFF4E84A1),
                radius = (size.width - 2.dp.toPx()) / 2,
                center = center,
                style = Stroke(width = 2.dp.toPx())
            )
        }
    }

    @Composable
    private fun RelayIcon(modifier: Modifier = Modifier) {
        Canvas(modifier) {
            // The caller's 3dp padding leaves a 10dp canvas; the arc starts at the bottom (90°)
            // and sweeps 315° clockwise, filled without its centre, which leaves a 45° notch.
            drawArc(
                color = Color(0xff87B0E9),
                90f,
                315f,
                false,
                size = Size(size.width, size.width),
                style = Fill
            )

            // A white 2dp ring on top, of radius (10dp - 2dp) / 2 = 4dp, covers 3dp to 5dp from
            // the centre and trims the edge of the filled arc.
            drawCircle(
                color = Color(0xFFffffff),
                radius = (size.width - 2.dp.toPx()) / 2,
                center = center,
                style = Stroke(width = 2.dp.toPx())
            )
        }
    }
}
