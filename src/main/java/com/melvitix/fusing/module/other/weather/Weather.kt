/*
 * Shows current conditions and a multi-day forecast for one township as a scrolling Compose
 * screen. onCreate reads the township from the launching intent, and InitView asks
 * WeatherViewModel for current and weekly data using that township's coordinates. InitView then
 * draws the state the view model exposes: weatherModel feeds the blue header through Info and its
 * three stat cells, weekWeathers feeds the white list below, and uviLevel feeds the UV cell. The
 * two String extensions at the end parse the forecast's day strings, both for filtering past days
 * and for the two-line date labels.
 */
package com.melvitix.fusing.module.other.weather

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.module.other.weather.model.WeatherModel
import com.melvitix.fusing.module.other.weather.viewModel.WeatherViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@AndroidEntryPoint
class Weather : Hilt_Weather() {

    /**
     * Created lazily on first access and scoped to this activity, so it outlives configuration
     * changes while the activity instance does not.
     */
    private val vm by viewModels<WeatherViewModel>()
    /**
     * Must hold its final value before setContent, because both the data requests and the header
     * title read it during composition.
     */
    private var townShip = TownShip.FUXING

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra casts to null and falls back to FUXING.
        townShip = intent.getSerializableExtra("town") as TownShip? ?: TownShip.FUXING
        // Runs on every onCreate, so an activity recreated after a configuration change reports
        // again.
        sendTracker("天氣預報", "列表")
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // Keyed on Unit, so both requests run once when InitView enters composition and are not
        // repeated on recomposition.
        LaunchedEffect(Unit) {
            vm.getWeather(townShip.latLng.latitude, townShip.latLng.longitude)
            vm.getWeekWeathers(townShip.latLng.latitude, townShip.latLng.longitude)
        }
        // Both the header and the forecast list sit in this one scrolling column, so they scroll
        // together.
        val scrollState = rememberScrollState()
        Box {
            Column(
                Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .verticalScroll(scrollState)
            ) {
                // A width-to-height ratio of 0.8 makes the header taller than it is wide; on a
                // 360dp-wide screen it is 450dp tall.
                Box(Modifier.fillMaxWidth().aspectRatio(.8f)) {
                    Canvas(Modifier.fillMaxSize()) {
                        drawRect(Color(0xFF3DB6D1))
                    }
                    Column(
                        Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Until the view model supplies a model, the header shows only the blue
                        // fill.
                        vm.weatherModel?.let {
                            Info(it)
                        }
                    }
                }
                // Modifier order matters here: the blue fill goes down first, then the clip rounds
                // the top corners, then white is painted inside the clip. The white sheet
                // therefore shows blue behind its rounded corners and looks joined to the header
                // above.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF3DB6D1))
                        .clip(
                            RoundedCornerShape(
                                topStart = 16.dp,
                                topEnd = 16.dp,
                                bottomStart = 0.dp,
                                bottomEnd = 0.dp
                            )
                        )
                        .background(Color.White)
                        .padding(top = 20.dp)
                ) {
                    WeekWeather(vm.weekWeathers)
                }
            }
            // Drawn after the scrolling column in the same Box, so the toolbar sits on top of the
            // header and stays fixed while the content scrolls under it.
            InitToolBar()
        }
    }

    @Composable
    private fun InitToolBar() {
        Box(Modifier.fillMaxWidth()) {
            // The outer 10dp padding lies outside the 40dp translucent circle, and the inner 7dp
            // padding leaves 40 − 2×7 = 26dp for the icon. Because clickable comes after that
            // inner padding, only the 26dp inner area takes taps.
            Box(
                Modifier
                    .padding(10.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Color(0x4DFFFFFF))
                    .padding(7.dp)
                    .align(Alignment.CenterStart)
                    .clickable {
                        // Goes through the dispatcher, so any registered back callbacks run before
                        // the activity finishes.
                        onBackPressedDispatcher.onBackPressed()
                    }
            ) {
                Image(
                    painterResource(R.drawable.icon_back), "返回",
                    Modifier.fillMaxSize(),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
            Text(
                stringResource(R.string.recently_weather),
                Modifier.align(Alignment.Center),
                fontSize = 16.sp,
                color = Color.White
            )
        }
    }

    @Composable
    private fun Info(model: WeatherModel) {
        val context = LocalContext.current
        Column(
            Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Weights 3, 1 and 2 split the header's height into one half for the icon and
            // temperatures, one sixth for the name and date, and one third for the stat cells.
            Row(
                Modifier.padding(top = 30.dp).weight(3f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weights of .3 and .2 give this column and the temperature column a 3:2 share of
                // the row's width.
                Column(
                    Modifier.weight(.3f).padding(end = 10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Resolves the icon by name at run time, and getIdentifier returns 0 when no
                    // drawable matches. The Spacer below keeps the 80dp slot, so the layout does
                    // not shift.
                    val iconId = context.resources.getIdentifier(
                        "icon_weather_${model.iconNum}",
                        "drawable", context.packageName
                    )
                    if (iconId != 0) {
                        Icon(
                            painterResource(iconId), "天氣圖示", Modifier.size(80.dp),
                            tint = Color.White
                        )
                    } else {
                        Spacer(Modifier.size(80.dp))
                    }
                    // Unlike the icon, this lookup has no zero check, so every iconNum that can
                    // arrive needs a matching weather_ string. The name uses the integer form of
                    // iconNum while the icon name uses the value as it stands, so the two names
                    // can differ in form.
                    Text(
                        stringResource(
                            resources.getIdentifier(
                                "weather_${model.iconNum.toInt()}",
                                "string",
                                packageName
                            )
                        ),
                        color = Color.White,
                        fontSize = 13.sp,
                    )
                }
                Column(
                    Modifier.weight(.2f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        model.t,
                        color = Color.White,
                        fontSize = 60.sp,
                    )
                    Text(
                        "LOW ${model.minT}",
                        color = Color.White,
                        fontSize = 12.sp
                    )
                    Text(
                        "HIGH ${model.maxT}",
                        color = Color.White,
                        fontSize = 12.sp
                    )
                }
            }
            Box(Modifier.weight(1f)) {
                Column(
                    Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        stringResource(townShip.nameResource),
                        color = Color.White,
                        fontSize = 20.sp,
                    )
                    // Chooses the date pattern by the language code from getLang(). English,
                    // Japanese and Korean add the weekday in their own language. Indonesian, Thai
                    // and Vietnamese show only the date, in the device locale. Any other code
                    // falls back to a Chinese weekday.
                    val sdf = when (getLang()) {
                        "en" -> SimpleDateFormat("yyyy/MM/dd E", Locale.ENGLISH)
                        "id", "th", "vi" -> SimpleDateFormat(
                            "yyyy/MM/dd",
                            Locale.getDefault()
                        )

                        "ja" -> SimpleDateFormat("yyyy/MM/dd E", Locale.JAPAN)
                        "ko" -> SimpleDateFormat("yyyy/MM/dd E", Locale.KOREA)
                        else -> SimpleDateFormat("yyyy/MM/dd E", Locale.CHINESE)
                    }
                    // Formats the device clock at composition time, so the header shows today's
                    // date whatever period the model covers.
                    val date = sdf.format(Date())
                    Text(
                        date,
                        Modifier.padding(top = 5.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                    )
                }
            }
            // Equal weights give the UV, humidity and rain cells one third of the row each.
            Box(Modifier.weight(2f)) {
                Row(
                    Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Box(Modifier.weight(1f)) {
                        UVI(model)
                    }
                    Box(Modifier.weight(1f)) {
                        Humidity(model)
                    }
                    Box(Modifier.weight(1f)) {
                        RainProbability(model)
                    }
                }
            }
        }
    }

    @Composable
    private fun UVI(model: WeatherModel) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.uvi),
                color = Color.White,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
            )
            Image(painterResource(R.drawable.icon_weather_uvi), "紫外線圖示",
                Modifier
                    .padding(horizontal = 0.dp, vertical = 10.dp)
                    .size(25.dp))
            // The level comes from the view model rather than the passed model; while it is null
            // the label is left out and only the title and icon show.
            vm.uviLevel?.let {
                // Branches are tested from the top down, so the first match wins: a level of
                // exactly 10 counts as very high and 11 as extreme, 6 to 7 is high, 3 to 5 is
                // moderate, and anything below 3 is low.
                val text = when {
                    it > 10 -> stringResource(R.string.uv_extreme)
                    it >= 8 -> stringResource(R.string.uv_very_high)
                    it >= 6 -> stringResource(R.string.uv_high)
                    it >= 3 -> stringResource(R.string.uv_moderate)
                    else -> stringResource(R.string.uv_low)
                }
                Text(
                    text,
                    color = Color.White,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    @Composable
    private fun Humidity(model: WeatherModel) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.humidity),
                color = Color.White,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
            )
            Image(painterResource(R.drawable.icon_humidity), "濕度圖示",
                Modifier
                    .padding(horizontal = 0.dp, vertical = 10.dp)
                    .size(25.dp))
            // Shown exactly as the model supplies it; no unit or percent sign is added here.
            Text(
                model.rh,
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

    @Composable
    private fun RainProbability(model: WeatherModel) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.rain_probability),
                color = Color.White,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
            )
            Image(painterResource(R.drawable.icon_rain), "降雨機率圖示",
                Modifier
                    .padding(horizontal = 0.dp, vertical = 10.dp)
                    .size(25.dp))
            Text(
                model.pop,
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

    @Composable
    private fun WeekWeather(list: List<WeatherModel.WeekWeather>) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A start time parses to midnight of its day, and Date() is the current moment. That
            // midnight is after now only for later days, so today's entry is always dropped and
            // the list begins with tomorrow.
            list.filter {
                it.startTime.toDate().after(Date())
            }.forEach {
                WeekWeatherItem(it)
                // A 2dp grey divider follows every row, including the last.
                Spacer(Modifier.fillMaxWidth().height(2.dp).background(Color(0xFFE7E7E7)))
            }
        }
    }

    @Composable
    private fun WeekWeatherItem(weather: WeatherModel.WeekWeather) {
        val context = LocalContext.current
        Row(
            Modifier.fillMaxWidth().padding(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                weather.startTime.dateFormat(),
                color = Color(0xFF686868),
                lineHeight = 22.sp,
                fontSize = 11.sp
            )
            // The 30dp horizontal padding sits outside the 50dp size, so the badge is a 50dp
            // square inside a 110dp-wide slot. drawCircle fills that square with a 25dp-radius
            // circle, which the 25% corner clip does not cut into.
            Box(
                Modifier
                    .padding(horizontal = 30.dp, vertical = 0.dp)
                    .size(50.dp)
                    .clip(RoundedCornerShape(25))
                ,
                contentAlignment = Alignment.Center
            ) {
                Canvas(Modifier.fillMaxSize()) {
                    drawCircle(Color(0xFF3DB6D1))
                }
                // This lookup has no zero check, unlike the one in Info, so every wxNum that can
                // arrive needs a matching icon_weather_ drawable.
                Icon(
                    painterResource(
                        context.resources.getIdentifier(
                            "icon_weather_${weather.wxNum}",
                            "drawable",
                            context.packageName
                        )
                    ),
                    "天氣圖示",
                    Modifier.size(40.dp),
                    tint = Color.White
                )
            }
            Column(horizontalAlignment = Alignment.Start) {
                Text(
                    stringResource(
                        context.resources.getIdentifier(
                            "weather_${weather.wxNum.toInt()}",
                            "string",
                            context.packageName
                        )
                    ),
                    color = Color(0xFF686868),
                    fontSize = 13.sp
                )
                // Wraps the raw min and max values in °C; the model supplies no unit of its own.
                Text(
                    "${weather.minT}°C ~ ${weather.maxT}°C",
                    Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                    color = Color(0xFF278BC3),
                    fontSize = 18.sp
                )
                Text(
                    stringResource(R.string.rain_probability) + " ${weather.pop}",
                    color = Color(0xFF686868),
                    fontSize = 13.sp
                )
            }
        }
    }

    /**
     * Chooses the output locale from the app's own language string resource, not from getLang() as
     * the header does, so the two can disagree. zh-tw gives a Chinese weekday, ja a Japanese one,
     * and everything else English. The input is read as a yyyy-MM-dd day in the device locale. A
     * null parse falls back to now, and the result puts the date and the weekday on two lines.
     */
    private fun String.dateFormat(): String {
        return (if (getString(R.string.language) == "zh-tw") {
            SimpleDateFormat("yyyy-MM-dd\nE", Locale.CHINESE)
        } else if (getString(R.string.language) == "ja") {
            SimpleDateFormat("yyyy-MM-dd\nEEE", Locale.JAPANESE)
        } else {
            SimpleDateFormat("yyyy-MM-dd\nE", Locale.ENGLISH)
        }).format(
            SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).parse(this) ?: Date()
        )
    }

    /**
     * Same parse as dateFormat: only the leading yyyy-MM-dd part is read, so any time of day after
     * it is ignored and the result is midnight of that day. A null parse falls back to the current
     * moment.
     */
    private fun String.toDate(): Date {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(this) ?: Date()
    }
}
