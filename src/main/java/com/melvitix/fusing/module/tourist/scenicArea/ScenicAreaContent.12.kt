/*
 * Renders the scenic part of a tourist page with Jetpack Compose, inside a class that Hilt
 * injects. Scenic gets a view model and a language through getVm and getLang. It asks the view
 * model for scenic entries using the coordinates held in model, then draws them under a heading.
 * The same list feeds both the "more" click handler and the per-item cards, so both always work on
 * identical entries. model is shared state and must be assigned before Scenic composes.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation lets Hilt inject dependencies here, which is why the class extends
 * Hilt_ScenicAreaContent.
 */
@AndroidEntryPoint
class ScenicAreaContent : Hilt_ScenicAreaContent() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException; only its
     * coordinate fields are read here.
     */
    private lateinit var model: TouristModel

    // Scenic section: a heading with a "more" link and a horizontally scrolling row of nearby scenic items.
    @Composable
    private fun Scenic() {
        val context = LocalContext.current
        val vm = getVm()
        val lang = getLang()

        // The language plus the latitude and longitude from model select the list. The call sits
        // in the composable body with no remember, so it runs again on every recomposition of
        // Scenic.
        val scenic = vm.getScenic(lang, model.coordinate_nlat, model.coordinate_elong)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the heading all leftover width, which pushes the "more" link to
                // the row's right end.
                Text(
                    text = stringResource(R.string.scenic_area_scenic),
                    modifier = Modifier
                        .padding(15.dp)
                        .weight(1f),
                    color = Color(42, 42, 42),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                // The whole link row, text and arrow together, is the click target; its handler
                // receives the full scenic list and this class as scope.
                Row(
                    modifier = Modifier.clickable(
                        onClick = scenicClick(
                            context = context,
                            list = scenic,
                            scope = this@ScenicAreaContent
                        )
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.want_more),
                        color = Color(124, 124, 124),
                        fontSize = 13.sp,
                    )
                    Image(
                        painter = painterResource(R.drawable.icon_next), contentDescription = "看更示意圖",
                        modifier = Modifier
                            .padding(horizontal = 5.dp, vertical = 0.dp)
                            .size(10.dp),
                        colorFilter = ColorFilter.tint(Color(243, 54, 153))
                    )
                }
            }
            // rememberScrollState keeps the horizontal scroll offset across recompositions.
            val state = rememberScrollState()
            Row(
                modifier = Modifier.horizontalScroll(state),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // One NearItem is drawn per entry, in list order. An empty list leaves this row
                // blank while the heading and link still show. Each cover image is looked up by
                // dataId with the literal "Scenic".
                scenic.forEach { item ->
                    NearItem(
                        item.name,
                        vm.getCoverImage(lang, item.dataId, "Scenic"),
                        nearItemClick(context, item, this@ScenicAreaContent)
                    )
                }
            }
        }
    }
}
