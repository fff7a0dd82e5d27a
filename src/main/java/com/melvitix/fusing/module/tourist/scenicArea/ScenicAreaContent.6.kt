/*
 * Shows a tourist model's diagram as a tappable 16:9 preview inside a dialog fragment. A
 * remembered flag links the preview to an image browser: a tap sets the flag, which animates the
 * browser into view, and the browser's callback clears it again. The model field must be assigned
 * before composition reaches Diagram.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.compose.ImageBrowser
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicAreaContent: ComposeDialogFragment() {

    /**
     * Being lateinit, reading this before it is assigned throws
     * UninitializedPropertyAccessException, so callers must set it before the dialog composes.
     */
    lateinit var model: TouristModel

    // 簡圖
    // Tappable preview of the diagram; a tap opens it in the image browser.
    @Composable
    private fun Diagram() {
        // With an empty diagram nothing is emitted at all, neither the preview nor the browser.
        if (model.diagram.isNotEmpty()) {
            val context = LocalContext.current
            // remember keeps the flag across recompositions, but it resets to false if this branch
            // leaves composition, for example when the diagram becomes empty.
            var imageBrowserVisible by remember { mutableStateOf(false) }

            Box(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 30.dp)
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(15.dp))
                    .clickable { imageBrowserVisible = true }
            ) {
                // Drawn first, so it stays visible underneath while the async image loads or if
                // loading fails.
                DefaultImage(type = DefaultImageType.W16H9)

                val request = ImageRequest.Builder(context)
                    .data(model.diagram)
                    .crossfade(true)
                    .build()
                AsyncImage(
                    model = request,
                    contentDescription = "簡圖",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // Alpha 77 of 255 is roughly 30 percent black, dimming the photo so the centered
                // icon stands out.
                Spacer(modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0, 0, 0, 77))
                )
                // A translucent white circle, centered over the dimmed image, holding the expand
                // icon.
                Box(modifier = Modifier
                    .clip(CircleShape)
                    .background(Color(255, 255, 255, 77))
                    .align(Alignment.Center)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_material_expand),
                        contentDescription = "點圖放大提示圖",
                        modifier = Modifier
                            .padding(15.dp)
                            .size(24.dp)
                    )
                }
            }
            // The browser gets a one-item list holding only the diagram, plus a lambda that clears
            // the flag, so closing it hides the browser and a later tap reopens it.
            AnimatedVisibility(visible = imageBrowserVisible) {
                ImageBrowser(
                    ImageSourceType.URL,
                    listOf(model.diagram),
                    0,
                    { imageBrowserVisible = false }
                ).Show()
            }
        }
    }
}
