/*
 * Shows a list of live camera streams as tappable cover-image cards, each with weather and UV
 * badges. onCreate sends a tracking event, then sets Compose content that paints the status bar
 * and builds InitView: a toolbar, an item count and a lazy list driven by vm.liveStreams, which is
 * filled by one vm.getData(lang) call. Each card keeps its own weather and uvi state, starting at
 * null. liveStreamItemEffect fills that state through two callbacks, and a badge appears only once
 * its value is non-null. Tapping a card hands the context and model to openLiveStream.
 */
package com.melvitix.fusing.module.tourist.liveStream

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
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.weather.model.WeatherModel
import com.melvitix.fusing.module.tourist.liveStream.model.LiveStreamModel
import com.melvitix.fusing.module.tourist.liveStream.viewModel.LiveStreamViewModel
import com.melvitix.fusing.util.sendTracker
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint

/**
 * 即時影像
 */
@AndroidEntryPoint
class LiveStream : Hilt_LiveStream() {
    /**
     * Obtained through viewModels(), so the same instance survives configuration changes such as
     * rotation; both the count text and the list read liveStreams from it.
     */
    val vm: LiveStreamViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent from onCreate, so the event fires again each time the activity is recreated, for
        // example after rotation.
        sendTracker("即時影像", "列表")
        setContent {
            InitStatusBar(Color(0xfff8f8f7))
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        Column {
            InitToolBar()
            Column(modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp)) {
                // The count and the list below both read vm.liveStreams, so the number shown
                // always matches the cards drawn in the same composition.
                Text(
                    text = stringResource(id = R.string.item_count, vm.liveStreams.size),
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                    color = Color(0xFF686868),
                    fontSize = 10.sp
                )
                LazyColumn(verticalArrangement = Arrangement.spacedBy(15.dp)) {
                    // Each stream becomes a lazy item without a key, so items are identified by
                    // position. A card scrolled out of view leaves composition, which drops its
                    // remembered weather and UV state; that state is requested again when the card
                    // returns.
                    vm.liveStreams.forEach {
                        item {
                            LiveStreamItem(it)
                        }
                    }
                }
            }
        }

        // Keyed on Unit, this effect starts once when InitView enters composition and is not
        // restarted by recomposition, so getData runs once per composition rather than on every
        // redraw.
        LaunchedEffect(Unit) {
            vm.getData(lang)
        }
    }

    @Composable
    private fun InitToolBar() {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)) {
            // clip comes before background, so the fill is drawn as a circle. The padding after
            // background insets the icon, leaving a 26dp image inside the 40dp circle (40 minus 7
            // on each side).
            Box(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFF8F8F7))
                    .padding(7.dp)
                    .align(Alignment.CenterStart)
                    .clickable { onBackPressedDispatcher.onBackPressed() }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // Aligned to the centre of the full-width 56dp bar, so the title stays centred
            // whatever the back button's size.
            Text(
                text = stringResource(id = R.string.live_stream),
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFF2A2A2A),
                fontSize = 16.sp,
            )
        }
    }

    /**
     * Draws one card: a cover image with a fallback, a dark gradient behind white text, the title,
     * and optional weather and UV rows. It also launches the effect that supplies that weather and
     * UV data.
     */
    @Composable
    fun LiveStreamItem(model: LiveStreamModel) {
        val context = LocalContext.current
        // 啟動時取得天氣及紫外線資料，為 null 時不顯示對應區塊
        var weather by remember { mutableStateOf<WeatherModel?>(null) }
        var uvi by remember { mutableStateOf<Int?>(null) }
        // The aspect ratio fixes the card's height from its width; a 350dp-wide card is 350 /
        // 2.1875 = 160dp tall. The clip rounds the cover, the gradient and the tap ripple alike.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(2.1875f)
                .clickable {
                    OpenLiveStreamAction(context, model)()
                }
        ) {
            Box {
                // Drawn first so it sits beneath the cover, which paints over it once the image
                // loads; if loading fails, the default image stays visible.
                DefaultImage(type = DefaultImageType.W16H9)
                AsyncImage(
                    model = ImageRequest
                    .Builder(context)
                    .data(model.coverUrl).crossfade(true)
                    .build(),
                    contentDescription = "Banner",
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    contentScale = ContentScale.Crop
                )
            }
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Runs from fully transparent (ARGB 0) to opaque black across the bottom 80dp,
                // darkening the cover behind the white title and badges.
                val gradientBrush = Brush.verticalGradient(
                    colors = listOf(Color(0), Color(0XFF000000))
                )
                Canvas(modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)) {
                    drawRect(brush = gradientBrush)
                }
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)) {
                    Text(
                        text = model.title,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                        color = Color.White,
                        fontSize = if (lang == "zh-tw") {
                            17.sp
                        } else {
                            16.sp
                        },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Row() {
                        weather?.let {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The drawable is looked up by name at runtime, and getIdentifier
                                // returns 0 when no resource has that name. The check below then
                                // skips the icon but still shows the temperature range.
                                val iconResId = context.resources.getIdentifier("icon_weather_" + it.iconNum, "drawable", context.packageName)
                                if (iconResId != 0) {
                                    Icon(
                                        painter = painterResource(id = iconResId),
                                        contentDescription = "天氣圖示",
                                        modifier = Modifier.size(10.dp),
                                        tint = Color.White
                                    )
                                }
                                Text(
                                    text = it.minT + " ~ " + it.maxT,
                                    modifier = Modifier.padding(start = 5.dp),
                                    color = Color.White,
                                    fontSize = 12.sp
                                )
                            }
                            // weight(1f) lets this box take all remaining width in the Row, which
                            // centres the rain value and pushes the UV badge to the far end.
                            Box(
                                modifier = Modifier.weight(1f),
                                contentAlignment = Alignment.Center
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.icon_rain),
                                        contentDescription = "降雨機率圖示",
                                        modifier = Modifier.size(8.dp),
                                        tint = Color.White
                                    )
                                    Text(
                                        text = it.rh,
                                        modifier = Modifier.padding(start = 5.dp),
                                        color = Color.White,
                                        fontSize = 12.sp
                                    )
                                }
                            }
                        }
                        // This badge is independent of weather. When weather is null, the weighted
                        // box is absent, so the UV badge sits at the start of the row instead of
                        // the end.
                        uvi?.let {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_weather_uvi),
                                    contentDescription = "紫外線圖示",
                                    modifier = Modifier.size(8.dp),
                                    tint = Color.White
                                )
                                Text(
                                    text = when {
                                        // The checks run from the top down, so each band is
                                        // bounded by the one above it. For example, 11 is extreme,
                                        // 10 and 8 are very high, 7 and 6 are high, 5 and 3 are
                                        // moderate, and anything below 3, negatives included, is
                                        // low.
                                        it > 10 -> stringResource(R.string.uv_extreme)
                                        it >= 8 -> stringResource(R.string.uv_very_high)
                                        it >= 6 -> stringResource(R.string.uv_high)
                                        it >= 3 -> stringResource(R.string.uv_moderate)
                                        else -> stringResource(R.string.uv_low)
                                    },
                                    modifier = Modifier.padding(start = 5.dp),
                                    color = Color.White,
                                    fontSize = 12.sp
                                )
                            }
                        }

                    }
                }
            }
        }

        // Starts once per time this card enters composition. The two callbacks write into the
        // remembered state, and each write recomposes the card so the matching badge appears.
        LaunchedEffect(Unit) {
            liveStreamItemEffect(model, { weather = it }, { uvi = it })
        }
    }

    /**
     * Asks for the weather and UV level at the stream's coordinates; when either coordinate does
     * not parse, nothing is requested.
     */
    private fun liveStreamItemEffect(model: LiveStreamModel, onWeather: (WeatherModel) -> Unit, onUvi: (Int) -> Unit) {
        val latitude = model.latitude.toDoubleOrNull() ?: return
        val longitude = model.longitude.toDoubleOrNull() ?: return
        vm.getWeather(latitude, longitude, onWeather)
        vm.getUvi(latitude, longitude, onUvi)
    }

}
