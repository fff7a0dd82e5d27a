/*
 * Shows the stops of a multi-day tour as markers on a styled Google Map, with each day's markers
 * drawn in their own icon, under a white toolbar that has a back button. The activity reads a map
 * from day index to stop list out of its launch intent, and the map composable draws nothing while
 * that map is null. Once the map loads, the camera animates to fit every stop. Tapping a marker
 * opens an info window with the stop's name, address and, when a current location is known, a
 * distance from the view model. Tapping that window hands a route from the current location to the
 * stop to the Google Maps app.
 */
package com.melvitix.fusing.module.find.tour

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.module.find.tour.viewModel.TourViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerInfoWindow
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.Locale

@AndroidEntryPoint
class TourMap : Hilt_TourMap() {

    /**
     * The view model is used only for getDistance, which turns the current location and a stop's
     * coordinates into the optional text shown in the info window.
     */
    private val vm: TourViewModel by viewModels()

    //地圖marker資料，以天數分類
    private var dataMap: Map<Int,List<TourModel.DayListModel>>? = null

    /**
     * The launch intent must carry "dataMap" with Int keys that are zero-based day indexes,
     * because InitMap turns each key into a day icon name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            InitStatusBar()

            // The toolbar comes after the map column in this Box, so it is drawn over the top edge
            // of the map. The 40 dp Spacer and the map's 20 dp top content padding keep the map
            // and its controls clear of the toolbar.
            Box(contentAlignment = Alignment.TopStart){
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(40.dp))
                    Box(contentAlignment = Alignment.TopStart){
                        InitMap()
                    }
                }

                InitToolBar()
            }

            InitLocation()
        }

        // dataMap is a plain field, not Compose state. The map uses whatever value the field holds
        // when it composes and does not redraw if the field changes later. A missing extra leaves
        // it null, and then InitMap shows nothing.
        dataMap = intent.getSerializableExtra("dataMap") as Map<Int,List<TourModel.DayListModel>>?
    }

    @Composable
    private fun InitMap(){
        //若資料為空，不顯示此地圖
        dataMap?.let {
            // The camera starts at the app's default coordinates at zoom 9.5. That is only the
            // first view, because onMapLoaded moves it to fit the stops.
            val cameraPositionState = rememberCameraPositionState {
                position = CameraPosition.fromLatLngZoom(LatLng(Global.Variable.defaultLatitude,Global.Variable.defaultLongitude),9.5f)
            }

            // animate is a suspend function, so onMapLoaded, which is not a coroutine, starts it
            // in this scope tied to the composition.
            val coroutineScope = rememberCoroutineScope()
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = MapProperties(mapStyleOptions = MapStyleOptions.loadRawResourceStyle(LocalContext.current,R.raw.style_json)),
                uiSettings = MapUiSettings(mapToolbarEnabled = false, myLocationButtonEnabled = true, zoomControlsEnabled = false),
                contentPadding = PaddingValues(top = 20.dp),
                onMapLoaded = {
                    coroutineScope.launch {
                        //重設地圖中心點
                        val builder = LatLngBounds.Builder()
                        // Every stop from every day goes into a single bounds, so the final view
                        // shows the whole tour and not just one day.
                        it.forEach { _, daysData ->
                            daysData.forEach {
                                builder.include(LatLng(it.latitude,it.longitude))
                            }
                        }

                        val bounds = builder.build()

                        // 200 is padding in pixels around the bounds, which keeps markers near the
                        // edge from sitting under the screen border or the toolbar.
                        val cu = CameraUpdateFactory.newLatLngBounds(bounds,200)

                        // The camera moves to the fitted bounds over 500 ms.
                        cameraPositionState.animate(cu,500)
                    }
                },
            ){
                dataMap?.forEach { (day, daysData) ->
                    //key值為天數; days past the ninth share icon_map_day09, the last one there is
                    val dayIcon = resources.getIdentifier("icon_map_day0${minOf(day + 1, 9)}", "drawable", packageName)
                    val drawable = ResourcesCompat.getDrawable(resources,dayIcon,null)
                    // The drawable is cast to BitmapDrawable so its bitmap can be read, then
                    // scaled to 73×81 px without filtering. The result is built once per day and
                    // shared by all of that day's markers.
                    val iconMap = Bitmap.createScaledBitmap((drawable as BitmapDrawable).bitmap,73,81,false)

                    daysData.forEach {
                        // rememberMarkerState keeps each marker's state across recompositions by
                        // its place in the loops. The stored position comes from the first
                        // composition.
                        val state = rememberMarkerState(position = LatLng(it.latitude,it.longitude))
                        MarkerInfoWindow(
                            state = state,
                            icon = BitmapDescriptorFactory.fromBitmap(iconMap),
                            title = it.name,
                            onInfoWindowClick = { _ ->
                                    if (getLocation() != null) {
                                        // saddr takes the current location's values as %s. daddr
                                        // formats the stop's values as %f, which gives six decimal
                                        // places.
                                        val uri = String.format(
                                            Locale.US,
                                            "http://maps.google.com/maps?saddr=%s, %s&daddr=%f, %f",
                                            getLocation()!!.latitude, getLocation()!!.longitude, it.latitude, it.longitude
                                        )

                                        // setClassName makes the ACTION_VIEW intent open this
                                        // activity inside the Google Maps app, not any handler of
                                        // the http link.
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                                            .apply {
                                                setClassName(
                                                    "com.google.android.apps.maps",
                                                    "com.google.android.maps.MapsActivity"
                                                )
                                            }

                                        startActivity(intent)
                                    }


                            }
                        ){ _ ->
                            //InfoWindow顯示資訊設定
                            var distance by remember { mutableStateOf<String?>(null) }

                            // With no current location, distance stays null, so TourMapInfoWindow
                            // leaves out the distance row.
                            if (getLocation() != null) {
                                distance = vm.getDistance(getLocation(),it.latitude,it.longitude)
                            }

                            TourMapInfoWindow(
                                it.name,
                                it.address,
                                distance
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun TourMapInfoWindow(name: String = "title", address: String = "address", distance: String? = "distance"){
        Column(
            modifier = Modifier
                .width(300.dp)
                .clip(RoundedCornerShape(15))
                .shadow(2.dp, RoundedCornerShape(15))
                .background(Color.White)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Text(
                text = name,
                color = Color(0xFF2A2A2A),
                fontSize = 17.sp
            )

            Row(
                modifier = Modifier.padding(5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The location icon and the address text share a row, with the icon at 12 dp and
                // the text 5 dp after it.
                Image(
                    painter = painterResource(id = R.drawable.icon_location),
                    contentDescription = "地址示意圖",
                    modifier = Modifier.size(12.dp)
                )

                Text(
                    modifier = Modifier.padding(start = 5.dp),
                    text = address,
                    color = Color(0xFF686868),
                    fontSize = 12.sp
                )
            }

            // The distance row is composed only for a non-null distance, so the window gets
            // shorter when no location is known.
            if(distance != null){
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Image(
                        painter = painterResource(id = R.drawable.icon_distance),
                        contentDescription = "距離示意圖",
                        modifier = Modifier.size(12.dp)
                    )

                    Text(
                        modifier = Modifier.padding(start = 5.dp),
                        text = distance,
                        color = Color(0xFF686868),
                        fontSize = 12.sp
                    )
                }
            }

            if(getLocation() != null){
                Button(
                    modifier = Modifier.padding(top = 10.dp),
                    onClick = {

                    },
                    shape = RoundedCornerShape(100),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF33699))
                ){

                }
            }
        }
    }

    @Composable
    private fun InitToolBar(){
        // The bar is 56 dp high, fills the width and has rounded bottom corners. statusBarsPadding
        // is applied after the fixed height, so its inset is taken from inside those 56 dp.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .statusBarsPadding()
                .shadow(5.dp)
                .clip(RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)),
            color = Color.White
        ){
            Box(contentAlignment = Alignment.TopStart) {
                // The 40 dp box with 7 dp inner padding gives a 26 dp arrow inside a larger tap
                // area, centred on the left side of the bar.
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(40.dp)
                        .padding(7.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // finish closes this activity and returns to the screen that launched
                            // it.
                            finish()
                        }
                )

                // The title is centred and takes 45% of the width, so a long name is cut off with
                // an ellipsis before it can reach the back button.
                Text(
                    text = stringResource(id = R.string.map),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45f),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

}
