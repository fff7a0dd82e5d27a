/*
 * Builds Compose UI pieces for a trail screen: a clickable 360-video card and a row of shortcuts
 * to nearby bus stops and parking. The card hands the video's url to openBrowser, while the
 * shortcut buttons start other activities and pass along the departure coordinates read from
 * model. TrailContent itself is used as the Context for those Intents, so these composables only
 * work when hosted inside it. Images load asynchronously through Coil, with a bundled drawable
 * shown until the download finishes.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Intent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.bus.NearBusStop
import com.melvitix.fusing.module.guide.parking.Parking
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.util.openBrowser
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point whose superclass Hilt_TrailContent supplies the injection setup; the class
 * passes itself to Intent as a Context.
 */
@AndroidEntryPoint
class TrailContent : Hilt_TrailContent() {

    /**
     * Box children are drawn in declaration order, so the banner sits at the bottom, then the
     * gradient, the play badge and the caption on top.
     */
    @Composable
    fun Video360Item(video: TouristModel.Video) {
        // Coil needs a Context to build the ImageRequest, taken from the composition rather than
        // the class.
        val context = LocalContext.current

        // Shadow comes before clip so the shadow is drawn outside the rounded clip, and clip comes
        // before clickable so the ripple stays inside the corners; a 300dp width at 16:9 gives a
        // height of about 169dp.
        Box(
            modifier = Modifier
                .shadow(4.dp, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .width(300.dp)
                .aspectRatio(16f / 9f)
                .clickable { openBrowser(video.url) },
            contentAlignment = Alignment.Center
        ) {
            //Banner
            val request = ImageRequest.Builder(context)
                .data(video.image)
                .placeholder(com.melvitix.fusing.R.drawable.default_image_square)
                .crossfade(true)
                .build()

            // Crop fills the whole card and cuts off overflow instead of leaving letterbox bands
            // around images with other aspect ratios.
            AsyncImage(
                model = request,
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            //漸層
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .align(Alignment.BottomCenter)
            ) {
                // The gradient runs from transparent at the top of the 100dp strip to black at its
                // bottom edge, keeping the white caption readable over bright banners.
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black
                        ),
                        startY = 0f,
                        endY = size.height
                    )
                )
            }

            //播放圖片
            Box(
                modifier = Modifier
                    .shadow(3.dp, CircleShape)
                    .clip(CircleShape)
                    .background(
                        Color(
                            red = 255, green = 255, blue = 255, alpha = 102
                        )
                    )
                    .padding(10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                //播放圖示
                Image(
                    painter = painterResource(id = com.melvitix.fusing.R.drawable.icon_play),
                    contentDescription = "全景示意圖",
                    modifier = Modifier.size(30.dp)
                )
            }

            //描述
            Text(
                text = video.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(10.dp),
                color = Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Two equal-width buttons that open the nearby-bus-stop and parking screens centred on the
     * trail's departure point.
     */
    @Composable
    private fun Near() {
        // Start arrangement has no visible effect here because the weighted buttons take up the
        // full width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 30.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) on both buttons splits the row into halves, and the padding that follows
            // insets each button by 5dp inside its half; RoundedCornerShape(25) rounds the corners
            // by 25 percent of the button size.
            Button(
                onClick = {
                    startActivity(
                        Intent(this@TrailContent, NearBusStop::class.java).apply {
                            // NearBusStop receives the coordinates under the keys "latitude" and
                            // "longitude", so its reading side has to use the same names.
                            putExtra("latitude", model.departureLatitude)
                            putExtra("longitude", model.departureLongitude)
                        }
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(5.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White
                ),
                shape = RoundedCornerShape(25),
            ) {
                // The label uses the bundled jf_jinxiu_1_5 font resource instead of the default
                // typeface.
                Text(
                    text = "候車亭",
                    style = TextStyle(fontSize = 16.sp),
                    fontFamily = FontFamily(Font(R.font.jf_jinxiu_1_5)),
                )
            }

            // Same layout as the bus-stop button, but it targets Parking and sends the same
            // departure coordinates.
            Button(
                onClick = {
                    startActivity(
                        Intent(this@TrailContent, Parking::class.java).apply {
                            putExtra("latitude", model.departureLatitude)
                            putExtra("longitude", model.departureLongitude)
                        }
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(5.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White
                ),
                shape = RoundedCornerShape(25),
            ) {
                // No colour is set on this Text, so it falls back to the content colour that
                // Button derives from its white background.
                Text(
                    text = "停車場",
                    style = TextStyle(fontSize = 16.sp),
                    fontFamily = FontFamily(Font(R.font.jf_jinxiu_1_5))
                )
            }
        }
    }
}
