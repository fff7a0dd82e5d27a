/*
 * Draws a mission's banner card: a rounded 16:9 box filled with the mission's cover image, with a
 * pink countdown label overlaid when the mission's limit flag is set. Banner reads the mission's
 * diff, imageCover and limit fields.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation requires extending the generated Hilt_MissionContent base class; this class is
 * also passed to Coil as the Context.
 */
@AndroidEntryPoint
class MissionContent : Hilt_MissionContent() {

    /**
     * Worked countdown: diff 5430 gives 5430/3600 = 1 hour and 5430/60 % 60 = 30 minutes, so
     * "倒數1小時30分"; a diff of 0 gives an empty string.
     */
    @Composable
    private fun Banner() {
        // Countdown label: remaining seconds shown as hours and minutes
        val diff = if(vm.mission.diff != 0) "倒數${vm.mission.diff / 3600}小時${vm.mission.diff / 60 % 60}分" else ""

        // With fillMaxWidth, aspectRatio sets the height to width × 9/16 (360dp wide gives
        // 202.5dp). Shadow comes before clip so it is not clipped away, and clip comes before
        // background so the white fill is rounded.
        Box(Modifier
            .padding(top= 15.dp)
            .fillMaxWidth()
            .aspectRatio(16F / 9)
            .shadow(2.dp, RoundedCornerShape(15.dp))
            .clip(RoundedCornerShape(15.dp))
            .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // The placeholder and error share one drawable, so a slow or failed load still shows a
            // 16:9 image. Crop fills the box.
            AsyncImage(
                model = ImageRequest.Builder(this@MissionContent)
                    .data(vm.mission.imageCover)
                    .placeholder(R.drawable.default_image_16x9)
                    .error(R.drawable.default_image_16x9)
                    .crossfade(true)
                    .build(),
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            if(vm.mission.limit){
                // The first padding keeps the label 15dp from the card edges, and the padding
                // after background forms the pill's inner spacing.
                Text(text = diff,
                    color = Color.White,
                    fontSize = 14.sp,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(15.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color(0xFFf33699))
                        .padding(vertical = 5.dp, horizontal = 10.dp)
                )
            }
        }
    }

}
