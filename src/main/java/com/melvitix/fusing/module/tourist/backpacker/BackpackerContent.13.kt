/*
 * Defines a Hilt-injected ScenicContent subclass that holds a BackpackerViewModel and a composable
 * card for a nearby scenic spot. The card layers a placeholder image, a cover image loaded
 * asynchronously from the view model's URL for `lang` and the spot's dataId, a dark bottom
 * gradient and the spot's name. Tapping the card starts ScenicContent with the model attached.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lets Hilt supply the factory that `viewModels()` uses to build the view model below.
 */
@AndroidEntryPoint
class BackpackerContent : ScenicContent() {

    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes.
     */
    val vm: BackpackerViewModel by viewModels()


    // 渲染附近的景点条目

    @Composable
    private fun NearScenicItem(scenicModel: ScenicModel) {
        val context = LocalContext.current
        Box(Modifier
            .width(200.dp)
            .aspectRatio(4f / 3f)
            .clip(RoundedCornerShape(16.dp))
            .clickable {
                // The target is the parent ScenicContent class, not this one, and the model
                // travels under the key "model".
                val intent = Intent(this@BackpackerContent, ScenicContent::class.java)
                intent.putExtra("model", scenicModel)
                startActivity(intent)
            }) {
            Box {
                // Drawn first so that later Box children paint over it, leaving it visible until
                // the cover loads.
                DefaultImage(type = DefaultImageType.W4H3)
                AsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = ImageRequest.Builder(context)
                        .data(vm.getScenicImageCover(lang, scenicModel.dataId))
                        .crossfade(true)
                        .build(),
                    contentDescription = "Banner",
                    contentScale = ContentScale.Crop,
                )
                // This 100dp strip fades from transparent to 0x66 black at 90% of its height, then
                // to 0x99 black at the edge. It keeps the white title readable on bright covers.
                Canvas(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(100.dp)
                ) {
                    val gradient = Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.9f to Color(0x66000000),
                        1f to Color(0x99000000), startY = 0f, endY = size.height
                    )
                    drawRect(gradient)
                }
            }
            // As a sibling of the inner Box, the title sits above the whole image stack, and long
            // names are cut with an ellipsis after two lines.
            Text(
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                text = scenicModel.name,
                color = Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }

}
