/*
 * Renders a shop detail screen in Compose: a scrolling column of sections filled from model, a
 * rounded toolbar with a back button over it, and a full-screen image browser over both. The model
 * field must be assigned before InitView runs. Two remembered values, a visibility flag and an
 * image index, connect the gallery to the browser. A gallery tap sets both, which shows the
 * browser at that index. The browser's dismiss callback clears the flag to hide it again.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel
import com.melvitix.fusing.util.compose.ImageBrowser
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShopContent : Hilt_ShopContent() {
    /**
     * Declared lateinit, so if InitView reads intro or dataId before this is assigned, it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: ShopModel

    @Composable
    fun InitView(onBackPressed: () -> Unit) {
        val scrollState = rememberScrollState()
        // Both values survive recomposition, and setting either one recomposes InitView.
        var showImageBrowser by remember { mutableStateOf(false) }
        var currentImageIndex by remember { mutableStateOf(0) }

        // Box draws its children in order, so the toolbar sits on top of the scrolling content and
        // the image browser sits on top of both.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F7F7)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(top = 40.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The clip rounds only the top corners. The padding comes after it, so it insets
                // the sections inside the clipped area.
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                        .padding(start = 15.dp, top = 30.dp, end = 15.dp, bottom = 50.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TitleArea()
                    // The callback receives a visibility flag and the tapped index; for example,
                    // (true, 2) opens the browser at the third image.
                    Gallery(galleryClick = { visible, index ->
                        showImageBrowser = visible
                        currentImageIndex = index
                    })
                    LinkArea()
                    DescriptionArea(model.intro)
                    Info()
                    OtherInfo()
                    Near()
                    Order()
                }
            }
            InitToolBar(onBackPressed)

            // AnimatedVisibility composes this block only while the flag is true and during its
            // exit animation.
            AnimatedVisibility(visible = showImageBrowser) {
               // The view model is scoped to the current ViewModelStoreOwner; if none is provided,
               // checkNotNull throws IllegalStateException with the message below.
               val viewModel: ShopViewModel = viewModel(
                    viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                    }
                )
                viewModel.getImageUrls(model.dataId).let {
                    ImageBrowser(
                        type = ImageSourceType.URL,
                        imageUrls = it,
                        initialIndex = currentImageIndex,
                        onDismiss = { showImageBrowser = false }
                    ).Show()
                }
            }
        }
        // This runs every time InitView's body executes, so it prints once per recomposition.
        println("screenUpdate")
    }

    @Composable
    private fun InitToolBar(onBackPressed: () -> Unit) {
        // statusBarsPadding comes after height, so the status bar inset is taken out of the 56 dp
        // rather than added to it.
        val modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .statusBarsPadding()
            .shadow(5.dp)

        // The clip rounds only the bottom corners, mirroring the top-rounded content column
        // underneath.
        Surface(
            modifier = modifier.clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)),
            color = Color.White
        ) {
            IconButton(onClick = onBackPressed) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
    }
}
