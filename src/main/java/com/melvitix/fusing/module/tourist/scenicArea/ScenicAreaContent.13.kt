/*
 * Builds the shop section of a scenic area screen in Jetpack Compose, with Hilt providing
 * injection into the class. Shop reads the coordinates of the injected-later model, fetches nearby
 * shops through vm.getShop for the current language, and renders a header row plus a horizontally
 * scrolling row of NearItem cards. The same shop list feeds both the header's click action and the
 * per-item click actions, so model must be assigned before Shop is first composed.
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

@AndroidEntryPoint
class ScenicAreaContent : Hilt_ScenicAreaContent() {

    /**
     * Must be set before composition: Shop reads its coordinates, and reading an unassigned
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var model: TouristModel

    // Shop section: title row with a "want more" link, then a horizontally
    // scrolling list of shops near the scenic area.
    @Composable
    private fun Shop() {
        val context = LocalContext.current

        // Runs in the composable body, so the lookup is repeated on every recomposition of Shop
        // with the latitude and longitude taken from model at that moment.
        val shop = vm.getShop(getLang(), model.coordinate_nlat, model.coordinate_elong)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the title take the remaining width, which pushes the "want more"
                // link to the right edge of the row.
                Text(
                    stringResource(R.string.scenic_area_shop),
                    color = Color(42, 42, 42),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(15.dp)
                        .weight(1f)
                )
                Row(
                    modifier = Modifier
                        .clickable(onClick = shopClickAction(context = context, shop = shop, clzz = this@ScenicAreaContent)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(R.string.want_more),
                        color = Color(124, 124, 124),
                        fontSize = 13.sp,
                    )
                    Image(
                        painter = painterResource(R.drawable.icon_next),
                        contentDescription = "看更示意圖",
                        modifier = Modifier
                            .padding(horizontal = 5.dp, vertical = 0.dp)
                            .size(10.dp),
                        colorFilter = ColorFilter.tint(color = Color(243, 54, 153))
                    )
                }
            }
            // Remembered so the scroll offset survives recomposition instead of resetting to zero.
            val state = rememberScrollState()

            Row(
                modifier = Modifier
                    .horizontalScroll(state),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // An empty list still shows the header, followed by an empty scroll row.
                shop.forEach {
                    // Each card's cover image is looked up by the item's dataId under the "Shop"
                    // category, in the current language.
                    NearItem(it.name, vm.getCoverImage(getLang(), it.dataId, "Shop"), shopItemClickAction(context, it, this@ScenicAreaContent))
                }
            }
        }
    }
}
