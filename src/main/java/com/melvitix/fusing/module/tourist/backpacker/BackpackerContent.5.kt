/*
 * An activity that draws a map of route stops from the model, with a button overlay for viewing
 * today's road. BackpackerMap lays RelationMap out above a bottom-centred button. That button
 * appears only while verticalScrollEnable() returns true. RelationMap reports touch state upward
 * through its callback: true on a finger press, false on other touch events and whenever the
 * camera comes to rest. Both composables read model, so it must be assigned before they compose.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BackpackerContent : ComponentActivity() {

    /**
     * Being lateinit, reading it before assignment throws, and both the button click and the map
     * rendering read it.
     */
    lateinit var model: BackpackerModel

    /**
     * Wraps the map and overlay in a Box with 50dp bottom padding, so the button floats over the
     * map's lower edge.
     */
    @Composable
    private fun BackpackerMap(verticalScrollEnable: () -> Boolean, callback: (Boolean) -> Unit) {
        Box(modifier = Modifier.padding(bottom = 50.dp)) {
            // Keyed on callback, so the same lambda instance is reused across recompositions until
            // the caller passes a different callback.
            val onMapTouch = remember(callback) {
                { touch: Boolean ->
                    callback(touch)
                }
            }
            RelationMap(onMapTouch)

            // Visibility is whatever verticalScrollEnable() returns when this composes, so it only
            // changes on a recomposition of BackpackerMap.
            AnimatedVisibility(
                visible = verticalScrollEnable(),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(10.dp)
            ) {
                Button(
                    onClick = {
                        model.route(Nav.todayRoadPrint)
                    },
                    shape = RoundedCornerShape(percent = 25),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    ),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 0.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_walking_white),
                        contentDescription = "check today's road",
                        modifier = Modifier.size(15.dp)
                    )
                    // With matchHeightConstraintsFirst set, the width is one tenth of the height,
                    // giving a small gap between icon and label; a 24dp height would give 2.4dp.
                    Spacer(
                        modifier = Modifier.aspectRatio(0.1f, true)
                    )
                    Text(
                        text = "오늘 경로 확인하기",
                        modifier = Modifier
                            .height(24.dp),
                        fontFamily = KorolevRegular,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }

    /**
     * Draws nothing when model.paths is null. Otherwise it fits the camera to every stop once the
     * map has loaded and places one marker per stop.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun RelationMap(onMapTouch: (Boolean) -> Unit) {
        model.paths
            ?.let {
                val cameraState = rememberCameraPositionState()
                val coroutineScope = rememberCoroutineScope()
                val context = LocalContext.current

                GoogleMap(
                    modifier = Modifier
                        .fillMaxSize()
                        .aspectRatio(1.3333333f)
                        .pointerInteropFilter(onTouchEvent = remember(onMapTouch) {
                            { ev: MotionEvent ->
                                onMapTouch(ev.action == MotionEvent.ACTION_DOWN)
                                // Returning false leaves the event unconsumed, so the map still
                                // receives its own pan and zoom gestures.
                                false
                            }
                        }),
                    cameraPositionState = cameraState,
                    properties = MapProperties(
                        mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json)
                    ),
                    uiSettings = MapUiSettings(
                        mapToolbarEnabled = false,
                        myLocationButtonEnabled = true,
                        zoomControlsEnabled = false
                    ),
                    contentPadding = PaddingValues(
                        top = 20.dp
                    ),
                    onMapLoaded = {
                        coroutineScope.launch {
                            // The zero padding and zero duration make the camera jump straight to
                            // the box that encloses all stops, with no animation.
                            cameraState.animate(
                                update = CameraUpdateFactory.newLatLngBounds(
                                    LatLngBounds.Builder().also { builder ->
                                        it.forEach { (_, paths) ->
                                            paths.forEach {
                                                builder.include(
                                                    LatLng(it.latitude, it.longitude)
                                                )
                                            }
                                        }
                                    }.build(),
                                    0
                                ),
                                durationMs = 0
                            )
                        }
                    }
                ) {
                    // Each group gets one icon, picked by its key, and every stop in that group
                    // shares it.
                    model.paths?.forEach { (index, paths) ->
                        val marker = resources.getIdentifier("icon_map_day0$index", "drawable", packageName)
                            .let { resources ->
                                ResourcesCompat.getDrawable(this@BackpackerContent.resources, resources, null)
                            }
                            .let { it as BitmapDrawable }
                            .bitmap
                            .let { Bitmap.createScaledBitmap(it, 73, 81, false) }

                        // pathIndex counts stops within this group only, starting at 0, and is the
                        // index passed to the route on click.
                        paths.forEachIndexed { pathIndex, path ->
                            Marker(
                                rememberMarkerState(position = LatLng(path.latitude, path.longitude)),
                                icon = BitmapDescriptorFactory.fromBitmap(marker),
                                title = path.name,
                                onClick = {
                                    model.route(Nav.todayRoadPrint, pathIndex)
                                    true
                                }
                            )
                        }

                    }
                }

                // Keyed on cameraState, so the collector starts once and survives recompositions.
                // The camera starts still, so the first collected value already sends false.
                // distinctUntilChanged then sends false once at the end of each move, not
                // repeatedly.
                LaunchedEffect(cameraState) {
                    snapshotFlow { cameraState.isMoving }
                        .distinctUntilChanged()
                        .collect { isMoving ->
                            if (!isMoving) {
                                onMapTouch(false)
                            }
                        }
                }
            }
    }
}
