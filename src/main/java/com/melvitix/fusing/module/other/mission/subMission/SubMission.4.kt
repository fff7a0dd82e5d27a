/*
 * Draws the banner of a mission detail screen as a rounded 16:9 card holding the mission's cover
 * image, a round points badge in the bottom-right corner and, once the mission is complete, a
 * dimming layer with a completion stamp. All of it reads vm.subMission and vm.isComplete() on each
 * composition, so the colours and stamp follow those values.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * 任務詳情頁
 * */
@AndroidEntryPoint
internal class SubMission : Hilt_SubMission() {

    @Composable
    private fun Banner() {
        // Shadow comes before clip so the shadow is drawn outside the rounded outline. Clip comes
        // before background so the white fill takes the rounded corners.
        Box(
            modifier = Modifier
                .padding(top = 15.dp).fillMaxWidth().aspectRatio(16f / 9f)
                .shadow(elevation = 2.dp, shape = RoundedCornerShape(15.dp))
                .clip(RoundedCornerShape(15.dp))
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // The placeholder and error image is the same 16:9 drawable as the card, so a missing
            // or failed cover keeps the layout. Crop fills the card and trims any overflow.
            AsyncImage(
                model = ImageRequest.Builder(this@SubMission)
                    .data(vm.subMission.cover)
                    .placeholder(R.drawable.default_image_16x9)
                    .error(R.drawable.default_image_16x9)
                    .crossfade(true)
                    .build(),
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Box children are drawn in order, so this badge sits above the cover and below the
            // completion layer added later.
            Box (
                modifier = Modifier.align(Alignment.BottomEnd).padding(10.dp).size(40.dp),
                contentAlignment = Alignment.Center
            ){
                // RoundedCornerShape(100) is a 100% corner radius, which turns the 40dp square
                // into a circle. This first circle is the outer ring.
                Spacer(
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(100)).background(
                        if(vm.isComplete()) Color(215,215,215) else Color(239,179,211)
                    )
                )
                // The 3dp inset leaves a 3dp ring of the outer circle visible around this inner
                // fill.
                Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(3.dp)
                        .clip(RoundedCornerShape(100))
                        .background(
                            if(vm.isComplete()) Color(104,104,104) else Color(243,54,153)
                        )
                )
                // Shows the points as a whole number after a plus sign, so 5 shows as "+5".
                Text(
                    text = "+"+vm.subMission.point.toInt(),
                    color= Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                )
            }
            //是否完成
            if(vm.isComplete()) {
                //灰色底色層
                Spacer(
                    modifier = Modifier.fillMaxSize().background(Color(0, 0, 0, 26))
                )
                // The stamp is 260dp wide and centred, drawn over the 26-alpha black layer, which
                // darkens the cover and the badge.
                Image(
                    painter = painterResource(id = R.drawable.icon_mission_complete),
                    contentDescription = "任務完成示意圖",
                    modifier = Modifier.width(260.dp).align(Alignment.Center)
                )
            }
        }
    }
}
