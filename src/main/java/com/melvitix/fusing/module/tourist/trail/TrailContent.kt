/*
 * Shows the detail page for one trail, whose TrailModel arrives as an intent extra and is reported
 * to the tracker when the activity is created. The Compose content is a toolbar above a vertically
 * scrolling column of sections, starting with the title and gallery. The title's measured bottom
 * edge decides when the toolbar shows its own title. A gallery tap stores the chosen image index
 * and opens an image browser over the trail's image URLs, which closes by clearing the same flag.
 */
package com.melvitix.fusing.module.tourist.trail

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.module.tourist.trail.model.TrailModel
import com.melvitix.fusing.module.tourist.trail.viewModel.TrailViewModel
import com.melvitix.fusing.util.compose.ImageBrowser
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TrailContent : BaseComposeActivity() {
    val vm: TrailViewModel by viewModels()
    lateinit var model: TrailModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent must carry a TrailModel under "model", or this non-null cast
        // throws; it runs before setContent because the composables read model.
        model = intent.getSerializableExtra("model") as TrailModel
        sendTracker("登山步道", model.name)
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        val scrollState = rememberScrollState()
        val density = LocalDensity.current
        var titleHeight by remember { mutableStateOf(0.dp) }
        // Stored in pixels so it compares directly with scrollState.value, which is also in
        // pixels.
        var titleOffset by remember { mutableStateOf(0f) }
        var showImageBrowser by remember { mutableStateOf(false) }
        var currentImageIndex by remember { mutableStateOf(0) }
        // The toolbar title shows once the content has scrolled past the title block
        val showTitle by remember {
            // derivedStateOf reads both scrollState and titleOffset, so readers recompose only
            // when the result flips, not on every scrolled pixel.
            derivedStateOf { scrollState.value > titleOffset }
        }

        Column {
            InitToolBar { showTitle }
            Column(
                modifier = Modifier
                    .onGloballyPositioned { }
                    .verticalScroll(scrollState)
            ) {
                Title(
                    modifier = Modifier
                        .onGloballyPositioned { coordinates ->
                            titleHeight = with(density) { coordinates.size.height.toDp() }
                            // Bottom edge of the title inside the scroll content: a title at y 0
                            // that is 180 px tall gives 180, so the toolbar title appears after
                            // scrolling past 180 px.
                            titleOffset = coordinates.positionInParent().y + coordinates.size.height
                        }
                )
                Gallery { visible, index ->
                    showImageBrowser = visible
                    // Keeping the tapped index lets the browser open on that image.
                    currentImageIndex = index
                }
                LinkArea()
                RouteDescription()
                TourGuide()
                Description()
                RelatedInfo()
                Pano()
                Video360()
                Near()
                Scenic()
                Shop()
            }
        }

        // 顯示底下ImageBrowser
        AnimatedVisibility(visible = showImageBrowser) {
            ImageBrowser(
                ImageSourceType.URL,
                vm.getImageUrls(lang, model.id),
                currentImageIndex,
                { showImageBrowser = false }
            ).Show()
        }
    }

}
