/*
 * Builds part of a shop screen: a description block that switches between a capped preview and the
 * full text, and a gallery fed with image URLs from ShopViewModel. The description keeps one
 * remembered Boolean state, and the text's line cap, the fade overlay and the arrow's rotation all
 * read it, so one tap changes all three together. The small private helpers read or write a value
 * held in a MutableState that the caller passes in, so the caller owns that state.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShopContent : Hilt_ShopContent() {
    /**
     * Reads the current value straight from the passed state, so it does not hold a copy of its
     * own.
     */
    private fun linkAreaFlag13(state: MutableState<Boolean>): Boolean =
        state.value

    private fun setLinkAreaFlag14(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun linkAreaHeight17(state: MutableState<Float>): Float =
        state.value

    private fun setLinkAreaHeight18(state: MutableState<Float>, value: Float) {
        state.value = value
    }

    private fun linkAreaHeight22(state: MutableState<Float>): Float =
        state.value

    private fun setLinkAreaHeight23(state: MutableState<Float>, value: Float) {
        state.value = value
    }

    private fun linkAreaHeight27(state: MutableState<Float>): Float =
        state.value

    private fun setLinkAreaHeight28(state: MutableState<Float>, value: Float) {
        state.value = value
    }

    @Composable
    private fun DescriptionArea(content: String = "內文內文\n內文內文\n內文\n內文內文內文內文\n內文內文內文")
    {
        // Starts true, which here means capped: the text is held to five lines and the fade shows.
        // The remembered value persists across recompositions.
        val expanded = remember { mutableStateOf(true) }

        // animateContentSize animates the height change when the line cap is lifted or restored.
        Column(
            modifier = Modifier.fillMaxWidth().animateContentSize()
        )
        {
            Box {
                // While capped, maxLines is 5, so the default sample with five newline-separated
                // lines just fits unless wrapping adds more; longer text ends in an ellipsis, and
                // when uncapped the limit is Int.MAX_VALUE.
                Text(
                    text = content,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    lineHeight = 32.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (expanded.value) 5 else Int.MAX_VALUE
                )
                if (expanded.value) {
                    // Fades the cut-off text into the white background
                    val gradient = Brush.verticalGradient(
                        listOf(Color(0x00FFFFFF), Color(0xFFFFFFFF))
                    )
                    // Drawn after the Text in the same Box, so it paints over the bottom 80dp,
                    // which at the default font scale is about two and a half 32sp lines.
                    Canvas(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(80.dp),
                        onDraw = {
                            drawRect(gradient)
                        }
                    )
                }
            }

            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .shadow(5.dp, RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
                    .background(Color.White)
                    .clickable {
                        // Flipping true to false lifts the line cap, removes the fade and turns
                        // the arrow from 180° to 0°; the next tap restores all three.
                        expanded.value = !expanded.value
                    }
            ) {
                // The same arrow drawing is turned 180° while the text is capped and left
                // unrotated once the full text shows.
                Canvas(modifier = Modifier.padding(5.dp).size(8.dp).rotate(if (expanded.value) {
                    180f
                } else {
                    0f
                }), onDraw = {
                    drawArrow()
                })
            }
        }
    }

    /**
     * Same pattern as the other accessors: the Boolean lives in the caller's state object.
     */
    private fun descriptionArea33(state: MutableState<Boolean>): Boolean =
        state.value

    private fun setDescriptionArea34(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    @Composable
    private fun Gallery(onClick: (Boolean, Int) -> Unit) {
        // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
        // recompositions reuse the same ShopViewModel.
        val shopViewModel: ShopViewModel = viewModel()
        val imageUrls = shopViewModel.getImageUrls(model.dataId)
        // With an empty list nothing is emitted, so the gallery takes no space on screen.
        if (imageUrls.isNotEmpty()) {
            GalleryView(imageUrls, onClick)
        }
    }
}
