/*
 * Shows a list of bus stops near a coordinate, and lets the user open the routing for one stop or
 * see all the stops on a map. onCreate reads latitude and longitude from the Intent. If either is
 * 0.0, it uses the location from getLocation() instead. The chosen point is passed to the view
 * model's getNearStop. The composed screen then shows vm.list as cards through StopItem. The map
 * icon and each card start other activities, passing the coordinates, a copy of the list, or a
 * single stop as extras.
 */
package com.melvitix.fusing.module.guide.bus

import android.content.Intent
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.bus.model.BusModel
import com.melvitix.fusing.module.guide.bus.viewModel.BusNearStopViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NearBusStop : Hilt_NearBusStop() {

    /**
     * The view model is created lazily by viewModels(). InitView and the map icon read its list,
     * and StopItem asks it for distances.
     */
    val vm : BusNearStopViewModel by viewModels()

    /**
     * A value of 0.0 means the coordinate was not supplied, because onCreate treats 0.0 in either
     * field as absent.
     */
    var latitude : Double = 0.0
    var longitude : Double = 0.0

    private var model : BusModel.Routing? = null

    /**
     * The window is set up first, then the extras are read, and only then is the content composed.
     * This order is needed because the composition decides its branch from the extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Drawing under the system bars is why InitView adds navigationBarsPadding and InitToolBar
        // adds statusBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false) // 全屏效果

        // A missing extra gives the default 0.0, which sends onCreate into the fallback branch
        // that uses getLocation().
        latitude = intent.getDoubleExtra("latitude",0.0)
        longitude = intent.getDoubleExtra("longitude",0.0)

        setContent {
            InitStatusBar()

            InitView()

            InitLocation()

            // Both coordinates must be nonzero. For example, latitude 25.0 with longitude 0.0
            // makes this false, so the fallback location is used.
            if(latitude!=0.0 && longitude!=0.0) {
                // LaunchedEffect(Unit) runs the request once when it enters composition. It does
                // not run again on later recompositions.
                LaunchedEffect(Unit) {
                    vm.getNearStop(latitude,longitude)
                }
            }else {
                // 取出当前位置
                val location = getLocation()
                // This call happens directly during composition, so it runs again each time this
                // content recomposes. If getLocation() returns null, no request is made.
                location?.let { vm.getNearStop(it.latitude,it.longitude) }
            }
        }
    }

    @Composable
    private fun InitView(){
        Column(
            modifier = Modifier
                .background(Color(247,247,247))
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            InitToolBar()

            // weight(1f) gives the list all the height left below the toolbar inside the Column.
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .weight(1f),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // vm.list is read at composition and each stop becomes one item. No keys are
                // given, so items are matched by their position in the list.
                vm.list.forEach {
                    item(contentType = "Item") {
                        StopItem(it)
                    }
                }
            }
        }
    }

    /**
     * 工具栏
     */
    @Composable
    private fun InitToolBar(){
        // The rounded shape has only the bottom corners at 16dp, so only the toolbar's lower edge
        // is rounded.
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .clip(RoundedCornerShape(0.dp,0.dp,16.dp,16.dp))
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                finish()
                            },
                        contentDescription = "返回"
                    )
                    // fillMaxWidth(0.45f) limits the centered title to 45% of the width. Long text
                    // is then cut with an ellipsis instead of running under the icons at either
                    // edge.
                    Text(text = stringResource(R.string.near_bus_stop),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        color = Color(42,42,42),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                    Image(
                        painter = painterResource(id = R.drawable.icon_location), modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 0.dp)
                            .size(24.dp)
                            .align(Alignment.CenterEnd)
                            .clickable {
                                // The map gets the latitude and longitude fields read in onCreate.
                                // When those were absent, the location from getLocation() is used.
                                val location = if(latitude!=0.0 && longitude!=0.0) null else getLocation()
                                val intent = Intent(this@NearBusStop, NearBusStopMap::class.java)
                                intent.putExtra("latitude",location?.latitude ?: latitude)
                                intent.putExtra("longitude",location?.longitude ?: longitude)
                                // vm.list is copied into an ArrayList so it matches the
                                // Serializable overload of putExtra.
                                intent.putExtra("list", ArrayList(vm.list))
                                startActivity(intent)
                            },
                        contentDescription = "地圖圖示"
                    )
                }
            }
        }
    }

    /**
     * 附近公車站Item
     */
    @Composable
    fun StopItem(stop : BusModel.NearStop = BusModel.NearStop()){
        // 整個item
        Row(
            modifier = Modifier
                .let {
                    // The shadow follows the card's rounded outline. padding(4.dp) comes before
                    // clip and background, so the white rounded card sits 4dp inside the shadowed
                    // bounds. Because clickable comes after padding(15.dp), the clickable area is
                    // the padded content region.
                    it
                        .shadow(
                            elevation = 4.dp,
                            shape = RoundedCornerShape(25),
                            ambientColor = Color(0x80000000),
                            spotColor = Color(0x40000000)
                        )
                        .padding(4.dp)
                        .clip(RoundedCornerShape(25))
                        .background(Color.White)

                }
                .fillMaxWidth()
                .padding(15.dp)
                .clickable {
                    // Opens the routing screen for this one stop, passing the whole NearStop
                    // object under the key "model".
                    val intent = Intent(this@NearBusStop, NearBusStopRouting::class.java)
                    intent.putExtra("model",stop)
                    startActivity(intent)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 公車站圖示
            Image(
                painter = painterResource(id = R.drawable.icon_bus_stop),
                modifier = Modifier
                    .size(20.dp),
                contentDescription = "公車站圖示"
            )
            // 分割線
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .width(1.dp)
                    .height(20.dp)
                    .background(Color(215,215,215))
            )
            // 公車站名
            Text(
                text = stop.name,
                modifier = Modifier
                    .weight(1f),
                color = Color(51,51,51),
                fontSize = 15.sp
            )
            // 當前位置與公車站距離
            if(getLocation() != null && stop.latitude.isNotEmpty() && stop.longitude.isNotEmpty()) {
                // The distance row appears only when getLocation() returns a location and the
                // stop's latitude and longitude strings are non-empty.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The distance Text below calls getLocation() twice more. Its !! relies on
                    // those calls still returning non-null, as the check just above did.
                    Image(
                        painter = painterResource(id = R.drawable.icon_journey),
                        modifier = Modifier
                            .size(15.dp),
                        contentDescription = "距離圖示"
                    )
                    // 自己計算距離
                    Text(
                        text = vm.getDistance(stop, getLocation()!!.latitude, getLocation()!!.longitude),
                        modifier = Modifier
                            .padding(start = 5.dp),
                        color = Color(0xFF686868),
                        fontSize = 12.sp
                    )
                }
            }
        }
    }

}
