/*
 * Compose screen showing a Google Map under a search panel. Pressing the keyboard's search key
 * sends the typed keyword to the view model for scenic spots, and at most five results are listed.
 * Picking a result sets it as the current spot, clears the list, and animates the camera onto it.
 * One of three marker layers can be on at a time, and a separate chip toggles the live traffic
 * overlay. Layer type, spot lists and the current spot live in the view model, while the search
 * text and traffic flag are remembered composition state that resets when the activity is
 * recreated.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.guide.intelligentMap.enumeration.IntelligentMapSearchType
import com.melvitix.fusing.module.guide.intelligentMap.viewModel.IntelligentMapViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerInfoWindow
import com.google.maps.android.compose.rememberMarkerState
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * 交通知識地圖: 搜尋景點, 在其周邊顯示停車場、公共自行車或廁所, 可切換即時路況
 */
@AndroidEntryPoint
class IntelligentMap : Hilt_IntelligentMap() {
    /**
     * The view model is scoped to this activity, so its type, lists and current spot outlive
     * recomposition.
     */
    private val vm: IntelligentMapViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        val searchValue = remember { mutableStateOf("") }
        val isTrafficEnabled = remember { mutableStateOf(false) }
        // The outer call builds the factory object and the second call invokes it. remember keeps
        // the resulting state, so recomposition does not reset the camera to zoom 9.5.
        val cameraPositionState = remember { IntelligentMapInitialCameraState()() }
        val scope = rememberCoroutineScope()

        Box(modifier = Modifier.fillMaxSize()) {
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = MapProperties(isTrafficEnabled = IntelligentMapTrafficEnabledGetter(isTrafficEnabled)())
            ) {
                // The selected spot's marker is drawn whatever layer is chosen, including when no
                // layer is chosen.
                vm.currentScenic?.let { ScenicMarker(it) }
                // Only the list for the current type is drawn, and a null type draws no layer
                // markers. The bike and toilet layers key marker state by name and by id.
                when (vm.type) {
                    IntelligentMapSearchType.PARKING -> vm.parkings.forEach {
                        Marker(state = rememberMarkerState(key = it.uid, position = LatLng(it.lat, it.lng)), title = it.name,
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_parking), onClick = IntelligentMapParkingMarkerClickNoOp)
                    }
                    IntelligentMapSearchType.BIKE -> vm.bikeStops.forEach {
                        Marker(state = rememberMarkerState(key = it.name, position = LatLng(it.latitude, it.longitude)), title = it.name,
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_bike), onClick = IntelligentMapBikeMarkerClickNoOp)
                    }
                    IntelligentMapSearchType.TOILET -> vm.toilets.forEach {
                        Marker(state = rememberMarkerState(key = "${it.id}", position = LatLng(it.latitude.toDouble(), it.longitude.toDouble())), title = it.name,
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_toilet), onClick = IntelligentMapToiletMarkerClickNoOp)
                    }
                    null -> {}
                }
            }
            // An alpha of 230 out of 255 leaves the panel slightly see-through over the map.
            Column(modifier = Modifier.statusBarsPadding().background(Color(255, 255, 255, 230)).padding(10.dp)) {
                Row {
                    Image(
                        painter = painterResource(R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier.size(30.dp).clickable { finish() }
                    )
                    // Typing only updates local state. The keyword reaches the view model and
                    // triggers a search only when the keyboard's search action fires.
                    BasicTextField(
                        value = getSearchValue(searchValue),
                        onValueChange = IntelligentMapSearchValueSetter(searchValue),
                        modifier = Modifier.padding(horizontal = 10.dp).fillMaxWidth(),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = {
                            vm.keyword = getSearchValue(searchValue)
                            vm.getScenic()
                        }),
                        decorationBox = { it.IntelligentMapSearchDecoration(searchValue) }
                    )
                }
                // 圖層: 停車場、公共自行車、廁所, 即時路況
                Row(modifier = Modifier.padding(top = 10.dp)) {
                    // Each pair links a layer type to its label, and the Chip is shown as checked
                    // when that type is current.
                    listOf(
                        IntelligentMapSearchType.PARKING to stringResource(R.string.parking),
                        IntelligentMapSearchType.BIKE to stringResource(R.string.bike),
                        IntelligentMapSearchType.TOILET to stringResource(R.string.toilet_title)
                    ).forEach { (type, title) ->
                        Chip(title, vm.type == type) {
                            // Tapping the checked chip clears the type to null, and tapping
                            // another chip replaces it. For example, with PARKING on, tapping BIKE
                            // sets BIKE and loadLayer then calls getBike.
                            vm.type = if (vm.type == type) null else type
                            // This has to run after the type is set, because loadLayer chooses its
                            // request from vm.type.
                            loadLayer()
                        }
                    }
                    // The traffic chip only flips local state, and no view-model request is made.
                    Chip(stringResource(R.string.road_conditions), getTrafficEnabled(isTrafficEnabled), IntelligentMapToggleTraffic(isTrafficEnabled))
                }
                // 搜尋結果
                vm.scenics.take(5).forEach { scenic ->
                    Text(
                        text = scenic.name,
                        modifier = Modifier.fillMaxWidth().clickable {
                            vm.currentScenic = scenic
                            // Emptying the list hides the results, because the rows above are
                            // drawn from vm.scenics.
                            vm.scenics = listOf()
                            // The current layer is requested again now that currentScenic has
                            // changed. With no layer selected, nothing is fetched.
                            loadLayer()
                            // Zoom 15 frames the spot much closer than the initial zoom of 9.5.
                            val cu = CameraUpdateFactory.newLatLngZoom(LatLng(scenic.latitude.toDouble(), scenic.longitude.toDouble()), 15f)
                            // animate suspends, so it runs in the remembered scope, which is
                            // cancelled when this composable leaves composition.
                            scope.launch(block = IntelligentMapCameraAnimate(cameraPositionState, cu))
                        }.padding(vertical = 8.dp),
                        color = Color(0xFF333333),
                        fontSize = 16.sp
                    )
                }
            }
        }
    }

    /**
     * This is the only place layer data is requested. A null type sends nothing, and the bike
     * request also takes getLang().
     */
    private fun loadLayer() {
        when (vm.type) {
            IntelligentMapSearchType.PARKING -> vm.getParking()
            IntelligentMapSearchType.BIKE -> vm.getBike(getLang())
            IntelligentMapSearchType.TOILET -> vm.getToilet()
            null -> {}
        }
    }

    /**
     * The checked state only changes colours: pink with white text when checked, white with dark
     * text otherwise.
     */
    @Composable
    private fun Chip(title: String, checked: Boolean, onClick: () -> Unit) {
        Text(
            text = title,
            modifier = Modifier.padding(end = 5.dp).clip(RoundedCornerShape(50))
                .background(if (checked) Color(0xFFF33699) else Color.White)
                .clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 5.dp),
            color = if (checked) Color.White else Color(0xFF333333),
            fontSize = 14.sp
        )
    }

    /**
     * 景點標記: 點擊後載入封面圖, 載入完成才開啟資訊視窗
     */
    @Composable
    private fun ScenicMarker(scenic: ScenicModel) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // Keying remember on scenic discards the stored flag and image when a different spot is
        // selected.
        val isSelected = remember(scenic) { mutableStateOf(false) }
        val imageBitmap = remember(scenic) { mutableStateOf<Bitmap?>(null) }
        MarkerInfoWindow(
            state = rememberMarkerState(key = "${scenic.dataId}", position = LatLng(scenic.latitude.toDouble(), scenic.longitude.toDouble())),
            icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_scenic),
            onClick = { marker ->
                setScenicSelected(isSelected, true)
                if (imageBitmap.value == null) {
                    // The reference is passed to loadBitmap and read by the completion handler
                    // after the job ends. A filled reference goes to the loaded handler, and
                    // anything else goes to the no-op error handler.
                    val bitmap = Ref.ObjectRef<Bitmap?>()
                    scope.launch { loadBitmap(context, vm.getScenicCoverImageUrl(getLang(), scenic.dataId), bitmap) }
                        .invokeOnCompletion(IntelligentMapBitmapLoadCompletion(bitmap, IntelligentMapScenicBitmapErrorNoOp,
                            IntelligentMapScenicBitmapLoaded(scope, imageBitmap, marker)))
                    // Returning true consumes the first click, so the map does not open the window
                    // before the image arrives. The loaded handler then shows the window, and
                    // later clicks return false, letting the default behaviour show the cached
                    // image.
                    true
                } else false
            },
            onInfoWindowClose = IntelligentMapScenicInfoWindowClose(isSelected)
        ) {
            Column(modifier = Modifier.background(Color.White).padding(10.dp)) {
                // Until the bitmap is set, the window shows only the name.
                imageBitmap.value?.let {
                    Image(bitmap = it.asImageBitmap(), contentDescription = scenic.name, modifier = Modifier.height(100.dp))
                }
                Text(text = scenic.name, color = Color(0xFF2A2A2A), fontSize = 16.sp)
            }
        }
    }

    /**
     * These static accessors let helper classes in other files change this screen's state. For
     * example, IntelligentMapScenicBitmapLoaded stores the bitmap through setScenicImageBitmap.
     */
    companion object {
        fun getSearchValue(value: MutableState<String>) = value.value
        fun setSearchValue(value: MutableState<String>, text: String) { value.value = text }
        fun getTrafficEnabled(isTrafficEnabled: MutableState<Boolean>) = isTrafficEnabled.value
        fun setScenicSelected(isSelected: MutableState<Boolean>, selected: Boolean) { isSelected.value = selected }
        fun setScenicImageBitmap(imageBitmap: MutableState<Bitmap?>, bitmap: Bitmap) { imageBitmap.value = bitmap }
    }
}
