/*
 * Shows a screen of recommended tours for a set of integers passed in through the launching
 * intent. onCreate reads that list, hands it to the view model together with the current language,
 * and only then sets the Compose content. InitView draws a fixed header with a back button above a
 * lazy list built from vm.tours, and each entry is rendered by TourItem as an image card. Tapping
 * a card starts TourContent and passes it the whole TourModel.
 */
package com.melvitix.fusing.module.tourist.district

import android.content.Intent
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
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.melvitix.fusing.module.find.tour.TourContent
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DistrictTour : Hilt_DistrictTour() {
    val vm: DistrictViewModel by viewModels()
    /**
     * Assigned only in onCreate before any content is set, so nothing reads it before it is
     * initialised.
     */
    private lateinit var list: List<Int>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent must carry a serializable List<Int> under the key "list". If the
        // extra is absent, the non-null cast throws. The element type is not checked at runtime.
        list = (intent.getSerializableExtra("list") as List<Int>)
        val lang = getLang()
        // Runs on every onCreate, including after a configuration change. It is called before
        // setContent, so the first composition already reads vm.tours after the request has been
        // made.
        vm.mapTour(lang, list)

        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        val scroll = rememberScrollState()
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header has a fixed 56dp height. The 40dp back button is centred vertically in
            // it.
            Box(
                modifier = Modifier.height(56.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // Modifier order matters here. The 10dp start padding sits outside the circle,
                    // and clip comes before background and clickable, so both the tint and the
                    // ripple stay round. The 7dp inner padding leaves a 26dp icon (40 − 2 × 7).
                    // The tint 0x4DFFFFFF is white at about 30% alpha.
                    Box(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(color = Color(0x4DFFFFFF))
                            .padding(7.dp)
                            .align(Alignment.CenterStart)
                            .clickable {onBackPressedDispatcher.onBackPressed()},
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            painter = painterResource(R.drawable.icon_back),
                            contentDescription = "返回",
                            modifier = Modifier
                                .fillMaxSize()
                        )
                    }
                }
            }
            Column(
                modifier = Modifier
                    .padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.recommend_tour),
                    color = Color(42, 42, 42),
                    fontSize = 22.sp
                )

                // There is no explicit height, so the list takes the space left in the Column
                // below the header and title.
                LazyColumn(
                    contentPadding = PaddingValues(
                        horizontal = 0.dp,
                        vertical = 15.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    content = {
                        vm.tours.forEach{
                            // Lazy list keys must be unique. Two tours with the same id make
                            // Compose throw when the list is laid out.
                            item(key = it.id){
                                TourItem(it)
                            }
                        }
                    }
                )
            }
        }
    }

    @Composable
    fun TourItem(model: TourModel, isPreview: Boolean = false) {
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(2.1875f)
                .clickable {
                    val intent = Intent(context, TourContent::class.java)
                    // The model is attached under the key "model", so TourContent has to read it
                    // back with that same key.
                    intent.putExtra("model", model)
                    context.startActivity(intent)
                }
        ) {
            Box(modifier = Modifier) {
                // The placeholder is drawn first and the loaded cover is stacked on top in the
                // same Box. The placeholder stays visible while loading and whenever the request
                // draws nothing.
                DefaultImage(type = DefaultImageType.W16H9)
                if (!isPreview) {
                    // Crop fills the whole card and trims the cover to the card's aspect ratio.
                    // Crossfade blends the image in over the placeholder.
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(model.imagesCover)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Banner",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                    )
                }
            }
            //图片蒙层
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter,
            ) {
                //// Create a vertical gradient brush
                val verticalBrush = Brush.verticalGradient(
                    colors = listOf(Color(0x00000000), Color(0xff000000))
                )
                //// Draw the vertical gradient over the bottom 80dp of the box
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                ) {
                    // The gradient runs from fully transparent at the top to opaque black at the
                    // bottom of the 80dp strip. This keeps the white title readable on any cover
                    // image.
                    drawRect(brush = verticalBrush)
                }
                // The Column is declared after the Canvas in the same Box, so the text is drawn on
                // top of the gradient. The Box then anchors both to the card's bottom edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The title and transport lines are each capped at one line with an ellipsis.
                    // Long text therefore cannot grow taller than the gradient strip.
                    Text(
                        text = model.title,
                        color = Color.White,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = model.transport,
                        color = Color.White,
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            //天数
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = 10.dp,
                        vertical = 15.dp
                    )
                    .clip(RoundedCornerShape(10.dp))
                    .background(color = Color(0x99FFFFFF))
                    .padding(
                        horizontal = 10.dp,
                        vertical = 0.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The day count is formatted into the days string resource. The pill behind it is
                // white at about 60% alpha (0x99). With no align modifier, the pill sits at the
                // card's top-start corner.
                Text(
                    text = context.getString(R.string.days,model.day),
                    color = Color(0xff2A2A2A),
                    fontSize = 8.sp
                )
            }

        }

    }

}
