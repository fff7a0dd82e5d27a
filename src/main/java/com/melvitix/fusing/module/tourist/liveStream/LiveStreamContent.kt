/*
 * Shows the detail screen for one live stream, built with Compose inside an activity that reads a
 * serialized LiveStreamModel from its launching intent. onCreate stores that model before
 * setContent, and every composable below reads it, so it must be set first. InitView stacks a
 * toolbar over a scrolling column of sections: the YouTube embed, air-quality and UV card, weather
 * card, summary text, a static map and the replay list. The environment and weather sections each
 * hold their own state and fill it from view-model callbacks started in a LaunchedEffect. Nothing
 * is shown in those sections until a callback delivers data.
 */
package com.melvitix.fusing.module.tourist.liveStream

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.other.weather.model.AqiModel
import com.melvitix.fusing.module.other.weather.model.WeatherModel
import com.melvitix.fusing.module.tourist.liveStream.model.LiveStreamModel
import com.melvitix.fusing.module.tourist.liveStream.viewModel.LiveStreamViewModel
import com.melvitix.fusing.util.openBrowser
import com.melvitix.fusing.util.sendTracker
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.rememberMarkerState
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LiveStreamContent : Hilt_LiveStreamContent() {
    companion object {
        fun setWeather(state: MutableState<WeatherModel>, value: WeatherModel) { state.value = value }
        fun setAqi(state: MutableState<AqiModel>, value: AqiModel) { state.value = value }
        fun setUviLevel(state: MutableState<Int>, value: Int) { state.value = value }
    }

    /**
     * View model scoped to this activity through the viewModels delegate; the composables call its
     * getData, getUvi, getAqi and getWeather methods and receive results through callbacks.
     */
    val vm: LiveStreamViewModel by viewModels()

    /**
     * Assigned once in onCreate before setContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var model: LiveStreamModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Callers must put a LiveStreamModel under the "model" key; a missing or differently typed
        // extra makes this cast throw and the activity fails to start.
        model = intent.getSerializableExtra("model") as LiveStreamModel
        sendTracker("即時影像", model.title)

        // Sets the status bar before the screen content so both are part of the same composition.
        setContent {
            InitStatusBar(Color(0x4DF7F7F7))
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // Remembered so the scroll offset survives recomposition of InitView.
        val scrollState = rememberScrollState()
        Column {
            InitToolBar()
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(horizontal = 15.dp, vertical = 0.dp)
            ) {
                // liveStream
                Text(
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                    text = model.title,
                    color = Color(0x2a, 0x2a, 0x2a),
                    fontSize = 22.sp,
                )
                // Sections are laid out top to bottom in call order, so reordering these calls
                // reorders the screen.
                LiveStreamWebView()
                // environment
                Environment()
                // weather
                Weather()
                // description
                Description()
                // map
                Map()
                // Replay
                Replay()
            }
        }

        // Keyed on Unit, so vm.getData runs only once when InitView first enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            vm.getData(lang)
        }
    }

    @Composable
    private fun InitToolBar() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFF7F7F7))
                    .padding(7.dp)
                    .align(Alignment.CenterStart)
                    .clickable { onBackPressedDispatcher.onBackPressed() },
            ) {
                Image(
                    modifier = Modifier.fillMaxSize(),
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回"
                )
            }
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(id = R.string.live_stream),
                fontSize = 16.sp,
                color = Color(0x2a, 0x2a, 0x2a)
            )
        }
    }

    @Composable
    private fun LiveStreamWebView() {
        // 給定Youtube影片連結
        val state = rememberWebViewStateWithHTMLData(
            data = getHTML(model.url.replace("https://www.youtube.com/watch?v=", "")),
            mimeType = "text/html"
        )
        // Remembered so the same client instance is kept across recompositions instead of being
        // rebuilt each time.
        val client = remember {
            object : AccompanistWebViewClient() {
                /**
                 * Runs each time a page starts loading, so the transparent background is reapplied
                 * for every load, including the first one.
                 */
                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)

                    // 透明背景
                    view.setBackgroundColor(0x00000000)
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    // Any certificate error cancels the load instead of proceeding, so the embed
                    // simply does not appear.
                    handler.cancel()
                }

                /**
                 * Returning true stops the WebView from navigating itself. Every link the page
                 * tries to follow is handed to openBrowser instead, so the embed never leaves its
                 * own page.
                 */
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    openBrowser(this@LiveStreamContent, url)
                    return true
                }
            }
        }
        // The height follows from the width. For example, a 360dp-wide screen minus the column's
        // 30dp of horizontal padding gives 330dp width and about 186dp height. The clip rounds the
        // corners of the WebView drawn inside.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .fillMaxWidth()
                .aspectRatio(16f / 9)
                .clip(RoundedCornerShape(16.dp)),

            ) {
            WebView(
                modifier = Modifier.fillMaxSize(),
                state = state,
                client = client,
                onCreated = {},
            )
        }
    }

    @Composable
    private fun Environment() {
        // Both holders start null and are set only by the callbacks in the LaunchedEffect below;
        // each null value hides its half of the card.
        val aqiModel = remember { mutableStateOf<AqiModel?>(null) }
        val uvi = remember { mutableStateOf<Int?>(null) }

        // The card appears as soon as either value arrives, so a UV reading alone still shows the
        // card.
        if (aqiModel.value != null || uvi.value != null) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 5.dp)
                    .shadow(1.dp, RoundedCornerShape(25))
                    .clip(RoundedCornerShape(25))
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 10.dp),
            ) {
                aqiModel.value?.let {
                    // Compared against fixed thresholds from the top down, so the first match
                    // wins. An AQI of 120 fails the 300, 200 and 150 checks, then passes the 100
                    // check and gets level 3. Any value of 50 or less, including 0 or a negative
                    // value, falls to level 1.
                    val aqiLevel = it.aqi

                    // weight(1f) on both columns splits the row width evenly when both are shown;
                    // a lone column takes the whole width.
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = stringResource(R.string.aqi),
                            color = Color(0x68, 0x68, 0x68),
                            fontSize = 12.sp,
                        )

                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            val (aqiText, aqiColor, aqiIcon) = when {
                                aqiLevel > 300 -> Triple(
                                    stringResource(R.string.aqi_level_6),
                                    colorResource(id = R.color.aqi_level_6),
                                    R.drawable.icon_aqi_level_6
                                )

                                aqiLevel > 200 -> Triple(
                                    stringResource(R.string.aqi_level_5),
                                    colorResource(id = R.color.aqi_level_5),
                                    R.drawable.icon_aqi_level_5
                                )

                                aqiLevel > 150 -> Triple(
                                    stringResource(R.string.aqi_level_4),
                                    colorResource(id = R.color.aqi_level_4),
                                    R.drawable.icon_aqi_level_4
                                )

                                aqiLevel > 100 -> Triple(
                                    stringResource(R.string.aqi_level_3),
                                    colorResource(id = R.color.aqi_level_3),
                                    R.drawable.icon_aqi_level_3
                                )

                                aqiLevel > 50 -> Triple(
                                    stringResource(R.string.aqi_level_2),
                                    colorResource(id = R.color.aqi_level_2),
                                    R.drawable.icon_aqi_level_2
                                )

                                else -> Triple(
                                    stringResource(R.string.aqi_level_1),
                                    colorResource(id = R.color.aqi_level_1),
                                    R.drawable.icon_aqi_level_1
                                )
                            }

                            Image(
                                modifier = Modifier
                                    .size(16.dp),
                                painter = painterResource(aqiIcon),
                                contentDescription = "空氣品質示意圖"
                            )

                            Text(
                                text = aqiText,
                                fontSize = 16.sp,
                                color = aqiColor
                            )
                        }
                    }
                }
                uvi.value?.let {
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = stringResource(R.string.uvi),
                            color = Color(0x68, 0x68, 0x68),
                            fontSize = 12.sp,
                        )
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Above 10 is extreme, then the closed ranges 8..10, 6..7 and 3..5 are
                            // checked in turn. For example, 9 gives very high and 6 gives high.
                            // Everything else, including 0, 1, 2 and any negative value, falls to
                            // low.
                            val (uvStatusText, uvColor) = when {
                                it > 10 -> Pair(
                                    stringResource(R.string.uv_extreme),
                                    colorResource(id = R.color.uv_color_level_extreme)
                                )

                                it in 8..10 -> Pair(
                                    stringResource(R.string.uv_very_high),
                                    colorResource(id = R.color.uv_color_level_very_high)
                                )

                                it in 6..7 -> Pair(
                                    stringResource(R.string.uv_high),
                                    colorResource(id = R.color.uv_color_level_high)
                                )

                                it in 3..5 -> Pair(
                                    stringResource(R.string.uv_moderate),
                                    colorResource(id = R.color.uv_color_level_moderate)
                                )

                                else -> Pair(
                                    stringResource(R.string.uv_low),
                                    colorResource(id = R.color.uv_color_level_low)
                                )
                            }

                            // Icon, not Image, so the single UV drawable can be tinted with the
                            // level's color.
                            Icon(
                                modifier = Modifier
                                    .size(16.dp),
                                painter = painterResource(R.drawable.icon_weather_uvi),
                                contentDescription = "紫外線示意圖",
                                tint = uvColor
                            )

                            Text(
                                text = uvStatusText,
                                fontSize = 16.sp,
                                color = uvColor
                            )
                        }
                    }
                }
            }
        }

        LaunchedEffect(Unit) {
            model.latitude.toDoubleOrNull() ?: return@LaunchedEffect
            model.longitude.toDoubleOrNull() ?: return@LaunchedEffect

            // Each result comes back through a callback that writes its state holder, which
            // recomposes the card. The two halves render independently, so it does not matter
            // which result arrives first.
            vm.getUvi(
                model.latitude.toDouble(),
                model.longitude.toDouble()
            ) { uvi.value = it }
            vm.getAqi(
                lang,
                model.latitude.toDouble(),
                model.longitude.toDouble()
            ) { aqiModel.value = it }
        }
    }

    @Composable
    private fun Weather() {
        // Starts null and is set only by the getWeather callback, so the card is absent until data
        // arrives.
        val weatherData = remember { mutableStateOf<WeatherModel?>(null) }

        weatherData.value?.let { data ->
            Row(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 5.dp)
                    .shadow(1.dp, RoundedCornerShape(25))
                    .clip(RoundedCornerShape(25))
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 10.dp),
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val context = LocalContext.current
                    // Builds the drawable name from the model's icon number, for example iconNum 3
                    // gives "icon_weather_3". getIdentifier returns 0 when no such drawable
                    // exists, and painterResource would fail on 0.
                    val resId = context.resources.getIdentifier(
                        "icon_weather_${data.iconNum}",
                        "drawable",
                        context.packageName
                    )
                    // With no matching drawable the icon is skipped and only the temperature text
                    // is shown.
                    if (resId != 0) {
                        Icon(
                            modifier = Modifier
                                .size(16.dp),
                            painter = painterResource(resId),
                            contentDescription = "天氣圖示",
                            tint = Color(243, 54, 153)
                        )
                    }

                    // Joins the two strings as given, for example minT "18" and maxT "24" give "18
                    // ~ 24".
                    val temperature = "${data.minT} ~ ${data.maxT}"
                    Text(
                        modifier = Modifier.padding(start = 5.dp),
                        text = temperature,
                        color = Color(0x68, 0x68, 0x68),
                        fontSize = 16.sp
                    )
                }

                // Takes the other half of the row through weight(1f), beside the temperature
                // group.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            modifier = Modifier
                                .size(16.dp),
                            painter = painterResource(R.drawable.icon_rain),
                            contentDescription = "降雨機率圖示",
                            tint = Color(243, 54, 153)
                        )
                        Text(
                            modifier = Modifier.padding(start = 5.dp),
                            text = data.rh,
                            color = Color(0x68, 0x68, 0x68),
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }

        // Uses the same coordinate guard as Environment, so a screen with unparseable coordinates
        // shows no weather card.
        LaunchedEffect(Unit) {
            model.latitude.toDoubleOrNull() ?: return@LaunchedEffect
            model.longitude.toDoubleOrNull() ?: return@LaunchedEffect

            vm.getWeather(
                model.latitude.toDouble(),
                model.longitude.toDouble()
            ) { weatherData.value = it }
        }
    }

    @Composable
    private fun Description() {
        Text(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
            text = model.summary,
            color = Color(0x44, 0x44, 0x44),
            fontSize = 17.sp,
        )
    }

    @Composable
    private fun Map() {
        val context = LocalContext.current
        // Like the guarded effects above, unparseable coordinates skip this section.
        val lat = model.latitude.toDoubleOrNull() ?: return
        val lng = model.longitude.toDoubleOrNull() ?: return
        val pos = LatLng(lat, lng)
        val markerState = rememberMarkerState(position = pos)
        // The initializer lambda runs only when the camera state is first created, so later
        // recompositions do not reset the camera.
        val cameraPositionState = rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(pos, 13f)
        }
        // Like the video box, its height follows its width: at 330dp wide, 7:3 gives about 141dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(7f / 3)
                .shadow(1.dp, RoundedCornerShape(15.dp))
                .clip(RoundedCornerShape(15.dp)),
        ) {
            // Scroll gestures are off, so the map stays on this location and does not take drags
            // meant for the outer scroll column.
            GoogleMap(
                modifier = Modifier
                    .fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = MapProperties(
                    mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                        context,
                        R.raw.style_json
                    )
                ),
                uiSettings = MapUiSettings(
                    zoomControlsEnabled = false,
                    mapToolbarEnabled = false,
                    scrollGesturesEnabled = false,
                    myLocationButtonEnabled = false
                ),
                contentPadding = PaddingValues(top = 20.dp),
                onMapLoaded = {
                    CameraMoveAndMarkerUpdate(cameraPositionState, pos, markerState)()
                }
            ) {
                LiveStreamMarkerContent(markerState, this@LiveStreamContent)()
            }
            // Drawn after the map in the Box, so it lies on top and receives every tap. A tap
            // builds a driving-directions URL from the coordinates, for example 25.03 and 121.56
            // give "daddr=25.03, 121.56", and sends it to the Google Maps activity named here.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        onClick = {
                            val uri = String.format(
                                "http://maps.google.com/maps?daddr=%s, %s&dirflg=d",
                                model.latitude.toDouble(), model.longitude.toDouble()
                            )
                            val intent =
                                Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                            intent.setClassName(
                                "com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity"
                            )
                            startActivity(intent)
                        }
                    ),
            )
        }
    }

    @Composable
    private fun Replay() {
        val films = model.films
        // A null or empty film list returns before anything is composed, so the replay header is
        // not shown either.
        if (films.isNullOrEmpty()) return
        Column {
            Text(
                modifier = Modifier.padding(top = 20.dp, bottom = 10.dp),
                text = stringResource(R.string.stream_replay),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0x2a, 0x2a, 0x2a)
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // One card per film, in list order, spaced 10dp apart.
                films.forEach { ReplayItem(it) }
            }
        }
    }

    @Composable
    private fun ReplayItem(model: LiveStreamModel.FilmModel) {
        val context = LocalContext.current
        Row(
            modifier = Modifier
                .shadow(
                    2.dp,
                    RoundedCornerShape(15),
                    spotColor = Color(0x40000000),
                    ambientColor = Color(0x80000000),
                )
                .padding(2.dp)
                .clip(RoundedCornerShape(15))
                .background(Color.White)
                .fillMaxWidth()
                .height(100.dp)
                .clickable(onClick = OpenReplayAction(context, model)),
            verticalAlignment = Alignment.Top,
        ) {
            // A 100dp square matching the card height. Crop fills the square and trims whatever
            // does not fit.
            AsyncImage(
                modifier = Modifier
                    .size(100.dp),
                model = ImageRequest.Builder(context)
                    .data(this@LiveStreamContent.model.coverUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "收藏封面圖",
                contentScale = ContentScale.Crop,
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
            ) {
                // Both texts use weight(1f), so the 80dp left inside the 100dp card after 10dp of
                // padding is split into two 40dp slots. The title gets at most two lines and is
                // cut with an ellipsis.
                Text(
                    modifier = Modifier.weight(1f),
                    text = model.title,
                    fontSize = 17.sp,
                    color = Color(0xFF444444),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Text(
                    modifier = Modifier.weight(1f),
                    text = model.date, fontSize = 12.sp,
                    color = Color(0xFF686868)
                )
            }
        }
    }

    /**
     * Wraps the video ID in a minimal page whose iframe is absolutely positioned to fill the whole
     * page, so it fills the 16:9 box around the WebView. The query string asks the player to
     * autoplay and to hide controls. The ID is put in the URL as given, with no encoding.
     */
    private fun getHTML(videoID: String): String {
        return "<html><body>" +
                "<iframe " +
                "src=\"https://www.youtube.com/embed/$videoID?rel=0&autoplay=1&controls=0&showinfo=0\" " +
                "frameborder=\"0\" " +
                "style=\"position:absolute;top:0;left:0;width:100%;height:100%;\" " +
                ">" +
                "</iframe>" +
                "</body></html>"
    }
}
