/*
 * Renders two pieces of mission screen UI inside the SubMission entry point: a circular point
 * badge and a horizontal progress bar. Both composables work the same way, stacking layers in a
 * Box so that later children paint over earlier ones. Background Spacers come first and content
 * comes last. Neither composable holds state of its own beyond the remembered Lottie composition,
 * and each takes all of its input as parameters.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubMission : Hilt_SubMission() {

    // Round point badge with a coin icon, the point value and an overlaid Lottie animation.
    @Composable
    private fun PointView(point: Int) {
        Box(
            modifier = Modifier
                .padding(15.dp)
                .size(100.dp),
            contentAlignment = Alignment.Center
        ) {
            // The outer 100dp circle in pale pink. RoundedCornerShape(100) is a percent value,
            // which rounds every corner fully into a circle.
            Spacer(
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(100))
                    .background(color = Color(0xFFEFB3D3))
            )
            // The inner circle is padded 3dp, so a 3dp pale pink ring of the outer circle stays
            // visible around it.
            Spacer(
                modifier = Modifier.fillMaxSize().padding(3.dp).clip(RoundedCornerShape(100))
                    .background(
                        color = Color(0xFFF33699)
                    )
            )
            // Centered by the Box's contentAlignment and drawn above both circles, so the icon and
            // number sit in the middle of the badge.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_coin),
                    contentDescription = "金幣示意圖",
                    modifier = Modifier.size(20.dp)
                )
                Text(
                    text = point.toString(),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500)
                )
            }

            // The composition is remembered across recompositions and is null while the raw
            // resource loads, so the animation only appears once loading finishes.
            val composition by
            rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.expond_animation))
            // Placed last and sized to the full 100dp, so it plays over the coin and number.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    // Rounded bar filled to the ratio progressValue / totalValue.
    @Composable
    private fun ProgressBar(progressValue: Float, totalValue: Float) {
        // The bar is 16dp tall; the 10dp vertical padding adds space above and below, for 36dp in
        // total.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .height(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Spacer(
                modifier = Modifier.fillMaxWidth().fillMaxHeight().clip(RoundedCornerShape(100))
                    .background(color = Color(0xFFEDEDED))
            )
            // The 1dp padding insets the fill, leaving a 1dp grey border and a 14dp-high fill.
            Row(
                modifier = Modifier.padding(1.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The fraction is the ratio of the two values. For example, 30f and 120f give
                // 0.25, so the pink fill spans a quarter of the inner width.
                Spacer(
                    modifier = Modifier.fillMaxHeight().fillMaxWidth(progressValue / totalValue)
                        .clip(RoundedCornerShape(100))
                        .background(color = Color(0xFFF33699))
                )
            }
        }
    }

}
