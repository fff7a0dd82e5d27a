/*
 * Builds the district page's Compose sections from a DistrictModel: a two-column grid of
 * recommendation tiles for each non-empty category, and an event list filled by a view-model
 * request. Recommends reads only the model, while Event both renders vm.events and starts the
 * fetch that fills them, so model must be assigned before either composes.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DistrictContent : BaseContent<DistrictModel, TouristDistrictBinding>() {

    /**
     * Must be assigned before Recommends or Event composes, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: DistrictModel

    @Composable
    private fun Recommends() {
        // Read during composition because the first three tile builders take a Context, while
        // recommendItem4 does not.
        val context = LocalContext.current

        // Counts the non-empty categories, which sets the grid height; with none, the whole
        // section, header included, is skipped.
        var size = 0
        if (!model.play.isNullOrEmpty()) size++
        if (!model.gourmet.isNullOrEmpty()) size++
        if (!model.souvenir.isNullOrEmpty()) size++
        if (!model.tourIds.isNullOrEmpty()) size++

        if (size == 0) return
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(R.string.district_tour_recommend),
                color = Color(0x44, 0x44, 0x44),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            // Incrementing size before the integer halving rounds the row count up: three
            // categories give 4/2*3 = 6, a 10:6 grid, while one or two give 10:3.
            Spacer(modifier = Modifier.height(10.dp))

            // Two columns: the aspect ratio follows the number of grid rows
            size++
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.aspectRatio(10f / (size / 2 * 3)),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // These checks must stay in the same order and match the counting above, or the
                // grid's ratio and its tile count drift apart.
                if (!model.play.isNullOrEmpty()) {
                    item {
                        recommendItem1(context)
                    }
                }

                if (!model.gourmet.isNullOrEmpty()) {
                    item {
                        recommendItem2(context)
                    }
                }

                if (!model.souvenir.isNullOrEmpty()) {
                    item {
                        recommendItem3(context)
                    }
                }

                if (!model.tourIds.isNullOrEmpty()) {
                    item {
                        recommendItem4()
                    }
                }
            }
        }
    }

    @Composable
    private fun Event() {
        // When no events exist, the section renders nothing, but the fetch below still runs.
        if (vm.events.isNotEmpty()) {
            Column(
                modifier = Modifier.padding(15.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = stringResource(R.string.district_tour_recommend),
                    color = Color(0x44, 0x44, 0x44),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(10.dp))

                for (event in vm.events) {
                    EventItem(event)
                }
            }
        }

        // The Unit key starts the request once when Event enters composition, passing the first
        // element of zipcode, or null when zipcode is null or empty.
        LaunchedEffect(key1 = Unit, block = {
            vm.getEvent(lang, model.zipcode?.firstOrNull())
        })
    }

}
