/*
 * Draws a tappable scenic-spot card in Jetpack Compose. A rounded box stacks four layers: a
 * placeholder image, a cover photo loaded with Coil from the URL `vm` builds for the model's
 * `dataId`, a 100dp gradient canvas at the bottom and the centered white name. Tap handling and
 * the gradient drawing come from `TopScenicItemClick` and `TopScenicItemCanvas`.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt handles this annotation and generates `Hilt_DistrictContent`, which this class must extend
 * for injection to work.
 */
@AndroidEntryPoint
class DistrictContent : Hilt_DistrictContent() {

    /**
     * 必去景點
     */
    @Composable
    fun TopScenicItem(model: ScenicModel) {
        // This is read once inside the composable and reused for both the image request builder
        // and the click handler, because `LocalContext.current` can only be read during
        // composition.
        val context = LocalContext.current
        // The box draws its children in the order they are declared, so the placeholder stays
        // visible until the cover image loads over it. The clip comes first so the rounded corners
        // also cut the photo and the click ripple. The height follows from the width: 213 /
        // 1.33125 = 160dp. The name uses 17sp for the languages en, ja, ko and zh-tw, and 16sp for
        // every other language.
        Box(
            Modifier
                .clip(RoundedCornerShape(16.dp))
                .width(213.dp)
                .aspectRatio(1.33125f)
                .clickable(
                    onClick = TopScenicItemClick(context, model)
                ),
            Alignment.TopStart
        ) {
            //預設圖片
            DefaultImage(type = DefaultImageType.W4H3)
            //封面照片
            AsyncImage(
                ImageRequest.Builder(context)
                    .data(vm.getCoverImageUrl(lang, model.dataId, "Scenic"))
                    .crossfade(true)
                    .build(),
                contentDescription = "活動照片",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            //底部 gradient 分隔線
            Canvas(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(100.dp),
                onDraw = TopScenicItemCanvas
            )

            //景點名稱
            Text(
                text = model.name,
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = Color.White,
                textAlign = TextAlign.Center,
                fontSize = when (lang) {
                    "en", "ja", "ko", "zh-tw" -> 17.sp //大一點
                    else -> 16.sp
                },
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                softWrap = false
            )
        }
    }
}
