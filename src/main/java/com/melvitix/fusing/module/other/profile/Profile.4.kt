/*
 * Builds the Compose UI for the profile page: a road-conditions map that centers on a township's
 * coordinates, and a near-area section that shows square cards in a two-column grid.
 * RoadConditionsMap keeps a remembered camera and marker state and moves both back to the
 * township's position once the map finishes loading. NearArea gets a ProfileViewModel, turns each
 * entry of its nearAreaList into an AreaInfoItem card, and starts fetchNearArea once when the
 * section first enters composition. The grid reads nearAreaList each time NearArea composes.
 */
package com.melvitix.fusing.module.other.profile

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState

/**
 * Profile page built with Compose.
 */
class Profile : BasePage() {
    /** Show the road-conditions map for the given township. */
    @Composable
    fun RoadConditionsMap(
        ship: TownShip
    ) {
        // The context is only needed to load the map style JSON from raw resources for
        // MapProperties.
        val context: Context = LocalContext.current
        //狀態行
        val mapMarkerState = rememberMarkerState(
            position = ship.latLng
        )
        // The remember block runs only on first composition, so a later change of ship does not
        // move the camera until onMapLoaded runs.
        val cameraPositionState = rememberCameraPositionState {
            // Zoom 13 centers the camera on the township's latLng.
            position = CameraPosition.fromLatLngZoom(ship.latLng, 13f)
        }
        // When the map finishes loading, this sets the camera and marker to the current ship
        // again. With scroll gestures disabled, the map cannot be panned away from this position.
        val onMapLoaded = {
            cameraPositionState.position = CameraPosition.fromLatLngZoom(ship.latLng, 13f)
            mapMarkerState.position = ship.latLng
        }

        //畫面
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            //地圖位置
            cameraPositionState = cameraPositionState,
            //地圖屬性
            properties = MapProperties(
                isMyLocationEnabled = false,
                isTrafficEnabled = true,
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json)
            ),
            //地圖載入完成
            onMapLoaded = onMapLoaded,
            //版面編輯
            contentPadding = PaddingValues(
                top = 20.dp,
            ),
            uiSettings = MapUiSettings(
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                scrollGesturesEnabled = false,
                zoomControlsEnabled = false
            ),
            content = {
                Marker(
                    state = mapMarkerState,
                    title = ship.name
                )
            }
        )
    }

    /** Draw a clickable area information card. */
    @Composable
    private fun AreaInfoItem(
        title: String,
        dataCount: Int,
        onClick: () -> Unit = {},
        content: @Composable () -> Unit = {
            //預留擴充
        }
    ) {
        // Despite its name, pagePadding is the 16dp rounded-corner shape used as the card outline.
        val pagePadding = RoundedCornerShape(16.dp)

        // aspectRatio(1f) after fillMaxWidth makes the height equal the width, so each grid cell
        // is square. With the default onClick, a tap does nothing.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clickable(onClick = onClick),
            shape = pagePadding,
            elevation = 5.dp,
        ) {
            // SpaceBetween pins the title to the top and the count to the bottom, with content
            // placed between them.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(text = title, fontSize = 18.sp)
                // The default content is empty, so a card shows only its title and count.
                content()
                // The count is shown as its plain integer text, for example 7 becomes "7".
                Text(text = dataCount.toString(), fontSize = 24.sp)
            }
        }
    }

    /** Show the near-area title and a grid of area cards. */
    @Composable
    private fun NearArea() {
        // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the list
        // and fetch results outlive recomposition.
        val viewModel = viewModel<ProfileViewModel>()

        // The grid's height comes from its aspect ratio. At 360dp wide it is 180dp when getLang()
        // returns "zh-tw" and 360dp otherwise.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //~~~ 標題 ~~~
            Text(
                text = stringResource(id = R.string.profile_near_area_title),
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp),
                color = Color(0xFF2A2A2A),
                fontSize = 20.sp,
            )

            //格狀
            LazyVerticalGrid(
                modifier = Modifier.aspectRatio(if(getLang() == "zh-tw") 2f else 1f),
                columns = GridCells.Fixed(2),
                contentPadding = PaddingValues(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // No onClick is passed, so these cards do nothing when tapped.
                items(viewModel.nearAreaList) { area ->
                    this@Profile.AreaInfoItem(
                        title = area.title,
                        dataCount = area.dataCount
                    )
                }
            }

            // With Unit as the key, the effect runs once when NearArea enters composition and not
            // on recomposition. It is cancelled if NearArea leaves composition.
            LaunchedEffect(Unit){
                viewModel.fetchNearArea()
            }

            // Adds 60dp of empty space below the grid.
            Spacer(modifier = Modifier.height(60.dp))
        }
    }
}
