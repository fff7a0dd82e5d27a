/*
 * Shows a full-screen map of the stores where the exchange item in an ExchangeModel can be
 * redeemed. It adds a translucent toolbar with the user's point balance and a pop-up card for the
 * selected store. onCreate must read the model and request the balance before the Compose content
 * is set, because every composable below reads model directly. InitView owns the selected-store
 * state and passes a getter and a setter down to InitMap and the card. Marker taps select a store
 * and animate the camera to it, and the card offers navigation in the Maps app or a confirmation
 * screen for the exchange.
 */
package com.melvitix.fusing.module.other.exchange

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.melvitix.fusing.module.other.exchange.viewModel.ExchangeMapViewModel
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Activity that hosts the exchange map. Its only state outside Compose is the model read from the
 * intent and the two marker icon resource ids.
 */
@AndroidEntryPoint
class ExchangeMap : Hilt_ExchangeMap() {

    /**
     * Set once in onCreate before setContent, so every composable and createMarkerBitmap caller
     * can read it without a null check.
     */
    internal lateinit var model: ExchangeModel
    /**
     * Drawable for markers that are not selected; createMarkerBitmap scales it to marker size.
     */
    private var mapIconResourceId = R.drawable.icon_map_gift
    /**
     * Drawable for the one marker whose store equals the current selection.
     */
    private var currentMapIconResourceId = R.drawable.icon_map_gift_checked
    /**
     * Obtained through viewModels, so it is scoped to this activity. The toolbar reads point from
     * it and the card reads distances from it.
     */
    private val vm by viewModels<ExchangeMapViewModel>()

    /**
     * Order matters here: window setup first, then the model, then the balance request, and only
     * then the Compose tree that uses all three.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars, which is why the toolbar applies
        // statusBarsPadding and the map applies navigationBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The caller must put a serializable ExchangeModel under "model". If the extra is missing,
        // casting null to the non-null type throws and the activity fails to start.
        @Suppress("DEPRECATION")
        model = intent.getSerializableExtra("model") as ExchangeModel

        // Asks for the point balance using lang, so the toolbar has a value to show once it
        // composes.
        vm.getPoint(lang)

        // The status bar colour is the same translucent white as the toolbar surface, so the two
        // read as one band.
        setContent {
            // statusBar
            InitStatusBar(Color(255, 255, 255, 230))
            InitView()
            InitLocation()
        }
    }

    @Composable
    private fun InitView() {
        // Shared selection: null means no card is shown. InitMap writes it through the callback,
        // and both the markers and the card read it through getter lambdas.
        val currentStore = remember { mutableStateOf<ExchangeModel.Store?>(null) }
        val isInfoShow = remember { mutableStateOf(false) }

        Box(modifier = Modifier) {
            Box(modifier = Modifier.navigationBarsPadding()) {
                // Passing a getter instead of the value moves the state read into InitMap's
                // lambdas. A marker's look is then recomputed from the current selection whenever
                // it recomposes.
                InitMap({ currentStore.value }, {
                    currentStore.value = it
                    isInfoShow.value = true
                })
            }

            // Drawn after the map inside the same Box, so the card sits on top of the map, centred
            // on the screen.
            CustomInfoWindowView(Modifier.align(Alignment.Center), { currentStore.value })

            // toolbar
            InitToolBar()
        }

        InitLocation()
    }

    /**
     * Draws the card only while a store is selected; with a null selection it emits nothing.
     */
    @Composable
    private fun CustomInfoWindowView(
        modifier: Modifier = Modifier, currentProvider: () -> ExchangeModel.Store?
    ) {
        if (currentProvider() != null) {
            // The negative y offset lifts the card 90dp above the centre, so it does not sit
            // directly over the middle of the map.
            Box(modifier = modifier.offset(y = (-90).dp)) {
                val store = currentProvider()!!
                CustomMapInfoWindow(store)
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        // Toolbar with square top corners and 16dp rounded bottom corners. Its colour has alpha
        // 230, so the map shows faintly through it.
        Surface(
            elevation = 0.dp,
            shape = RoundedCornerShape(
                topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp
            ),
            color = Color(255, 255, 255, 230),
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
        ) {
            Column {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp)
                ) {
                    Image(painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                FinishExchangeMapAction(this@ExchangeMap)()
                            })

                    // The title is limited to 45% of the width and ellipsized, so it cannot run
                    // into the back button or the balance pill.
                    Text(
                        text = "兌換點地圖",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(.45f),
                        color = Color(42, 42, 42),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )

                    Row(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .align(Alignment.CenterEnd)
                            .clip(RoundedCornerShape(100))
                            .background(Color(234, 234, 234, 255))
                            .padding(5.dp)
                    ) {
                        // Uses a string template, so whatever type point has is shown through its
                        // toString.
                        Text(
                            text = "${vm.point}",
                            modifier = Modifier.padding(horizontal = 5.dp),
                            color = Color(243, 54, 153, 255),
                            fontSize = 16.sp
                        )

                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(100))
                                .background(Color.White)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.icon_coin),
                                contentDescription = "點數示意圖",
                                modifier = Modifier.size(22.dp)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the map, one marker per store, and the camera behaviour. The parent keeps the
     * selection; this function only reads it through currentProvider and changes it through
     * currentCallBack.
     */
    @Composable
    private fun InitMap(
        currentProvider: () -> ExchangeModel.Store?,
        currentCallBack: (store: ExchangeModel.Store?) -> Unit
    ) {
        // The scope is tied to this composition. Camera animations launched from clicks or map
        // load are cancelled if InitMap leaves the screen.
        val scope = rememberCoroutineScope()
        val context = LocalContext.current

        val cameraPositionState = rememberCameraPositionState()

        // The my-location layer is on only when getLocation returns a location. The 100dp top
        // content padding keeps map controls and framing clear of the toolbar. Once the map loads,
        // the camera jumps to fit all stores before any selection is considered.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            properties = MapProperties(
                isMyLocationEnabled = getLocation() != null,
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                    context, R.raw.style_json
                )
            ),
            uiSettings = MapUiSettings(
                zoomControlsEnabled = false, myLocationButtonEnabled = true, mapToolbarEnabled = false
            ),
            cameraPositionState = cameraPositionState,
            contentPadding = PaddingValues(top = 100.dp),
            onMapLoaded = {
                cameraPositionState.move(initMapCamera(model.store.orEmpty().map { LatLng(it.latitude, it.longitude) }))
                currentProvider()?.let { current ->
                    scope.launch {
                        // If a store was already selected when the map finished loading, the
                        // camera then flies to it at zoom 16, after the instant framing move.
                        cameraPositionState.animate(
                            CameraUpdateFactory.newLatLngZoom(LatLng(current.latitude, current.longitude), 16f)
                        )
                    }
                }
            }
        ) {
            // With a null store list, no markers are drawn. Selection is tested with ==, so a
            // marker counts as selected when its store equals the current one.
            model.store?.onEach {
                CreateMarker(store = it, isSelectedProvider = { currentProvider() == it }, clickCallBack = { store ->
                    currentCallBack(store)
                    scope.launch {
                        // A marker tap first publishes the store as the selection, then animates
                        // to it at zoom 16, the same zoom used after map load.
                        cameraPositionState.animate(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    store.latitude,
                                    store.longitude
                                ), 16f
                            )
                        )
                    }
                })
            }
        }

        // Keyed on the camera state, so one collector runs for the life of this map.
        // distinctUntilChanged reacts only to changes of isMoving. Each change to true started by a
        // user gesture clears the selection; other changes do nothing.
        LaunchedEffect(cameraPositionState) {
            snapshotFlow { cameraPositionState.isMoving }.distinctUntilChanged().collect {
                if (it && cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) currentCallBack(null)
            }
        }
    }

    /**
     * Draws one store marker. Its icon and draw order depend on whether isSelectedProvider reports
     * it as the current store.
     */
    @Composable
    private fun CreateMarker(
        store: ExchangeModel.Store,
        isSelectedProvider: () -> Boolean,
        clickCallBack: (store: ExchangeModel.Store) -> Unit
    ) {
        // rememberMarkerState keeps the position from the first composition; later recompositions
        // do not reposition the marker from store.
        val position = rememberMarkerState(position = LatLng(store.latitude, store.longitude))
        val snippet = store.title
        // A selected marker gets zIndex 1, so it draws above overlapping unselected markers at 0.
        val zIndex = if (isSelectedProvider()) 1f else 0f
        // A new bitmap is decoded and scaled on every recomposition of this marker, picking the
        // checked or plain drawable.
        val icon = BitmapDescriptorFactory.fromBitmap(
            if (isSelectedProvider()) createMarkerBitmap(
                currentMapIconResourceId
            ) else createMarkerBitmap(mapIconResourceId)
        )

        // Returning true from onClick consumes the tap. The map's default click handling is
        // skipped, so only the custom card and the animation from clickCallBack happen.
        Marker(
            state = position,
            icon = icon,
            title = snippet,
            zIndex = zIndex,
            tag = store,
            onClick = {
                clickCallBack(store)
                true
            }
        )
    }

    /**
     * Card content for one store: store and item titles, an optional distance, the item's point
     * cost, and either action buttons or status badges.
     */
    @Composable
    private fun CustomMapInfoWindow(store: ExchangeModel.Store) {
        // If the confirmation screen returns RESULT_OK, this map activity finishes too. Any other
        // result leaves the map open.
        val coupouActivityResultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) finish()
        }

        Column(
            modifier = Modifier
                .width(300.dp)
                .shadow(elevation = 10.dp, shape = RoundedCornerShape(15))
                .clip(RoundedCornerShape(15))
                .background(Color.White)
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = store.title,
                color = Color(0xFF2A2A2A),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )

            // The second line is the exchange item's title from model, the same for every store.
            Text(
                text = model.title, color = Color(68, 68, 68, 255), fontSize = 12.sp
            )

            Row(
                modifier = Modifier.padding(5.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The distance row appears only when getLocation returns a location. getLocation
                // is called again inside because the value is re-read rather than kept.
                if (getLocation() != null) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_journey),
                            contentDescription = "距離示意圖",
                            modifier = Modifier.size(12.dp)
                        );

                        val current = getLocation()!!
                        // getDistance gets the store and the current coordinates and returns the
                        // text that is displayed as it is.
                        val distance = vm.getDistance(store, current.latitude, current.longitude)
                        Text(
                            text = distance,
                            modifier = Modifier.padding(start = 5.dp),
                            color = Color(0xFF686868),
                            fontSize = 12.sp
                        )
                    }
                }

                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(100))
                        .background(Color(234, 234, 234, 255))
                        .padding(start = 5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The cost turns grey under the same condition that hides the action buttons
                    // below: already exchanged or zero remaining.
                    Text(
                        text = "${model.point}",
                        modifier = Modifier.padding(horizontal = 5.dp),
                        color = if (model.exchanged || model.remaining == 0) Color(104, 104, 104, 255) else Color(243, 54, 153, 255),
                        fontSize = 13.sp
                    )

                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(100))
                            .background(Color.White)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_coin),
                            contentDescription = "點數示意圖",
                            modifier = Modifier.size(22.dp)
                        )
                    }
                }
            }

            // Actions appear only while the item is neither exchanged nor sold out. A remaining
            // count of 5, for example, shows them; 0 shows the badges instead.
            if (!model.exchanged && model.remaining != 0) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (getLocation() != null) {
                        // The navigation button needs a current location to fill the start
                        // address. The intent names the Maps app's activity explicitly, so it
                        // opens there and not in a chooser.
                        Button(
                            modifier = Modifier.weight(1f),
                            onClick = {
                                val current = getLocation()!!
                                val uri = String.format(
                                    "http://maps.google.com/maps?saddr=%s, %s&daddr=%s, %s",
                                    current.latitude,
                                    current.longitude,
                                    store.latitude,
                                    store.longitude
                                )
                                val intent = Intent(
                                    Intent.ACTION_VIEW, Uri.parse(uri)
                                )
                                intent.setClassName(
                                    "com.google.android.apps.maps",
                                    "com.google.android.maps.MapsActivity"
                                )
                                startActivity(intent)
                            },
                            shape = RoundedCornerShape(100),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color(0xFFF33699)
                            ),
                            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp)
                        ) {
                            mapButtonLabel()
                        }
                    }

                    // Hands the same model to ExchangeConfirm through the launcher, so that
                    // screen's OK result comes back to the callback above.
                    Button(
                        modifier = Modifier.weight(1f),
                        onClick = {
                            val intent = Intent(this@ExchangeMap, ExchangeConfirm::class.java).apply {
                                putExtra("model", model)
                            }
                            coupouActivityResultLauncher.launch(intent)
                        },
                        shape = RoundedCornerShape(100),
                        border = BorderStroke(
                            1.dp, Color(0xFFF33699)
                        ),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.White
                        ),
                        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp)
                    ) {
                        exchangeButtonLabel()
                    }
                }
            } else {
                // Both badges can show together when the item is exchanged and its remaining count
                // is also 0.
                Row() {
                    if (model.exchanged) {
                        Text(
                            text = "已兌換",
                            modifier = Modifier
                                .padding(5.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(Color(243, 54, 153, 255))
                                .padding(horizontal = 10.dp, vertical = 5.dp),
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }

                    if (model.remaining == 0) {
                        Text(
                            text = "被兌畢",
                            modifier = Modifier
                                .padding(5.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(Color(104, 104, 104, 255))
                                .padding(horizontal = 10.dp, vertical = 5.dp),
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }

                }
            }
        }
    }

    /**
     * Loads the drawable and scales its bitmap to 92 by 104 pixels without filtering. The resource
     * must be a BitmapDrawable, or the cast throws.
     */
    private fun createMarkerBitmap(imageResourceId: Int): Bitmap {
        val with = 92
        val height = 104

        @Suppress("DEPRECATION") val drawable = ResourcesCompat.getDrawable(
            this.resources, imageResourceId, null
        ) as BitmapDrawable

        return Bitmap.createScaledBitmap(drawable.bitmap, with, height, false)
    }

    /**
     * Chooses the first camera move from the store coordinates. One store is centred at zoom 14.
     * Two or more stores are fitted by their bounding box, for example (0,0) and (1,1) give bounds
     * from (0,0) to (1,1). No stores gives a fixed default.
     */
    internal fun initMapCamera(src: List<LatLng>): CameraUpdate {
        return if (src.isNotEmpty()) {
            if (src.size == 1) {
                CameraUpdateFactory.newLatLngZoom(LatLng(src[0].latitude, src[0].longitude), 14f)
            } else {
                val latLngBoundBuilder = LatLngBounds.Builder()
                src.run {
                    forEach {
                        latLngBoundBuilder.include(it)
                    }
                }

                val bound = latLngBoundBuilder.build()

                // The bounds are fitted into the full display size in pixels with a 200 pixel
                // margin, so the edge markers are not clipped at the screen border.
                resources.displayMetrics.run {
                    CameraUpdateFactory.newLatLngBounds(bound, widthPixels, heightPixels, 200)
                }
            }
        } else {
            // With no store coordinates, the camera falls back to this fixed point at zoom 12.
            CameraUpdateFactory.newLatLngZoom(LatLng(25.0554853, 121.5176655), 12f)
        }
    }
}

private val mapButtonLabel = ComposableSingletonsExchangeMapKt.navigateToButtonContent
private val exchangeButtonLabel = ComposableSingletonsExchangeMapKt.exchangeNowButtonContent
