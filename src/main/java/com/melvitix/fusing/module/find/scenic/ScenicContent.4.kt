/*
 * Builds the 3:4 banner at the top of a scenic page. Children of the outer Box stack in
 * declaration order, each drawn over the last: a placeholder, then the cover image loaded from a
 * URL that vm builds from model.dataId, then a bottom overlay. The overlay is itself a Box that
 * lays a dark gradient under the title and an optional Google rating pill. All displayed data
 * comes from the class's vm and model, so they must hold values before InitBanner composes.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint

/**
 * Marks the class as a Hilt entry point, so Hilt performs its injection into the class.
 */
@AndroidEntryPoint
class ScenicContent : Hilt_ScenicContent() {

    // Banner: cover image with a bottom gradient, the title and the Google rating
    @Composable
    private fun InitBanner() {
        // ImageRequest.Builder needs a Context, and LocalContext can only be read inside a
        // composable, so it is captured here.
        val context = LocalContext.current
        // The box fills the width, and aspectRatio(3 / 4f) sets its height to width / 0.75. For
        // example, a 360dp width gives a 480dp height. 3 / 4f is Int over Float and yields 0.75f,
        // whereas 3 / 4 would be integer division giving 0.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3 / 4f)
        ) {
            // Drawn first, so it stays visible while the cover loads or if loading fails. W3H4
            // matches the box's 3:4 shape.
            DefaultImage(type = DefaultImageType.W3H4)
            // Crossfade fades the loaded image in over the placeholder. ContentScale.Crop fills
            // the whole 3:4 box and trims the edges of images with a different ratio.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(vm.getCoverImageUrl(model.dataId))
                    .crossfade(true)
                    .build(),
                contentDescription = "Banner",
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentScale = ContentScale.Crop
            )

            // 疊放上漸層層與文字層
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // 背景漸層
                val gradient = Brush.verticalGradient(
                    listOf(
                        Color(0x00000000),
                        Color(0xFF000000)
                    )
                )
                // Covers the bottom 120dp, fading from transparent to opaque black so the white
                // title stays readable over any photo. The drawn rect takes the canvas's own size,
                // so it always covers the full canvas. remember(gradient) rebuilds the draw lambda
                // only when the brush is unequal to the previous one.
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    onDraw = remember(gradient) {
                        // Gradient Draw
                        var gradientDraw: DrawScope.() -> Unit = {
                            drawRect(
                                gradient,
                                size = Size(
                                    width = size.width,
                                    height = size.height
                                )
                            )
                        }

                        // The label makes the lambda the value of the remember block. A bare
                        // return would try to leave InitBanner itself.
                        return@remember gradientDraw
                    }
                )

                // 文字部分
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 45.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 標題
                    Text(
                        text = model.name,
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp),
                        color = Color.White,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )

                    // Google 星數
                    if (model.googleRating > 0) {
                        // The pill appears only for a rating above zero, so zero or negative
                        // values hide it. Modifier order matters: the outer padding spaces the
                        // pill from the title. Clipping to 100 percent rounding gives fully round
                        // ends, and the white background fills that clipped shape. The inner
                        // padding keeps the content off the pill's edge.
                        Row(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .clip(RoundedCornerShape(100))
                                .background(Color.White)
                                .padding(horizontal = 5.dp, vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.icon_google),
                                contentDescription = "Google圖示",
                                modifier = Modifier.size(12.dp)
                            )
                            // The rating is shown through plain toString, with no rounding or
                            // formatting.
                            Text(
                                text = model.googleRating.toString(),
                                modifier = Modifier.padding(horizontal = 3.dp, vertical = 0.dp),
                                color = Color(0xFF686868),
                                fontSize = 10.sp
                            )
                            // The star follows the number, so the pill reads as icon, value, star.
                            Image(
                                painter = painterResource(R.drawable.icon_star),
                                contentDescription = "星等圖示",
                                modifier = Modifier.size(10.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
