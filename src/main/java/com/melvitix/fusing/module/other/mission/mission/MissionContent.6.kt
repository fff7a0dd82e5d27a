/*
 * Renders one promotional card inside the Hilt-injected MissionContent activity: a full-width row
 * with a fixed square image on the left and a text column filling the rest. The row's click
 * handler builds an explicit Intent for WebContent with a "title" extra and a "url" extra, then
 * starts that activity. The only activity state it reads is lang, and it reads it when the card is
 * tapped, not when it is drawn.
 */
package com.melvitix.fusing.module.other.mission.mission

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.webView.WebContent
import dagger.hilt.android.AndroidEntryPoint

// The AdditionItem composable draws a clickable card with a cover image and
// promotion text, and opens a web page when tapped.
//
// Members used here but declared with the class's other members:
// val lang: String
@AndroidEntryPoint
class MissionContent : Hilt_MissionContent() {

    @Composable
    private fun AdditionItem() {
        // Modifier order matters here: the shadow is applied first, outside the 4dp padding, with
        // a 25% corner shape. The white background is clipped to 16dp corners after the padding.
        // Because clickable comes after clip, the touch ripple stays inside the clipped card.
        Row(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x29000000),
                    spotColor = Color(0x29000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .fillMaxWidth()
                .clickable {
                    // The qualified this@MissionContent names the activity as the Context, because
                    // a bare this inside the clickable lambda does not refer to it.
                    val intent = Intent(this@MissionContent, WebContent::class.java)
                    intent.putExtra("title", "完成主任務即可參加抽獎")
                    // The URL is built by plain string concatenation, so no separator is added
                    // between domain, lang and the fixed path. Any slash between them must come
                    // from those values.
                    intent.putExtra(
                        "url",
                        Global.Variable.domain + lang + "/static-app-page/app-activity-lottery/Intelligent-Taoyuan"
                    )
                    startActivity(intent)
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The Box has a fixed 100dp size, so the image cell stays square. Crop fills the cell
            // while keeping the drawable's aspect ratio and trims whatever overflows.
            Box(
                modifier = Modifier.size(100.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.banner_gift_square),
                    contentDescription = "收藏封面圖", // 用於無障礙功能的描述
                    contentScale = ContentScale.Crop, // 設置為Crop模式
                    modifier = Modifier.fillMaxSize(), // 使圖片填充整個Box的大小
                )
            }

            Column(
                modifier = Modifier
                    .weight(1f) // 使 Column 佔據 Row 中所有可用的空間
                    .padding(5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                // With maxLines = 2, longer text is cut off after the second line.
                Text(
                    text = "PS5、AirPods Pro 2、千元超商禮券等著你！",
                    fontSize = 16.sp,
                    color = Color(0xFF444444),
                    maxLines = 2,
                )
            }
        }
    }



}
