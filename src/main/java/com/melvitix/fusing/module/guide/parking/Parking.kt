/*
 * Shows a scrollable list of parking lots around a point and links each lot to a map screen and to
 * a web page. onCreate marks the view model as loading and composes the screen. Through
 * InitLocation's callback, it asks the view model for lots around one of three points: coordinates
 * from the launching intent, the activity's location, or the Global.Variable defaults. InitView
 * reads vm.list and vm.isLoading to choose between the list, an empty message and the loading
 * dialog, and draws the toolbar over them. Each card and the toolbar's map icon start ParkingMap,
 * passing either the chosen lot or the intent's coordinates.
 */
package com.melvitix.fusing.module.guide.parking

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.parking.model.ParkingModel
import com.melvitix.fusing.module.guide.parking.viewModel.ParkingViewModel
import com.melvitix.fusing.util.compose.LoadingDialog
import com.melvitix.fusing.util.openBrowser
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class Parking : Hilt_Parking() {
    /**
     * The viewModels delegate keeps this instance across configuration changes and shares it with
     * every composable in this activity.
     */
    private val vm by viewModels<ParkingViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, which is why the toolbar adds statusBarsPadding
        // and the list adds navigationBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        sendTracker("停車場", "列表")
        // This is set before the first composition, so InitView shows the loading dialog rather
        // than the empty message while vm.list is still empty.
        vm.isLoading = true
        setContent {
            InitStatusBar(color = Color(255,255,255,230))
            InitView()
            InitLocation {
                // A latitude extra of 0.0 counts as absent, because getDoubleExtra returns the 0.0
                // default when the extra is missing. Only a nonzero latitude makes the intent's
                // coordinates win over the activity's location.
                if (intent.getDoubleExtra("latitude",0.0) == 0.0) {
                    if (this@Parking.location != null) {
                        val param = ParkingModel.Param()
                        param.latitude = location!!.latitude
                        param.longitude = location!!.longitude
                        vm.getData(param)
                    } else {
                        //預設座標
                        val param = ParkingModel.Param()
                        param.latitude = Global.Variable.defaultLatitude
                        param.longitude = Global.Variable.defaultLongitude
                        vm.getData(param)
                    }
                } else {
                    val param = ParkingModel.Param()
                    // Longitude is read only in this branch. If the caller passed a latitude but
                    // no longitude, it falls back to 0.0.
                    param.latitude = intent.getDoubleExtra("latitude",0.0)
                    param.longitude = intent.getDoubleExtra("longitude",0.0)
                    vm.getData(param)
                }
            }
        }
    }

    @Composable
    private fun InitView() {
        Box(modifier = Modifier
            .background(
                color = Color(247, 247, 247),
            )
            .fillMaxSize()) {
            // A non-empty list takes precedence over the loading flag. The cards stay visible
            // during a later load, with the dialog drawn over them.
            if (vm.list.isNotEmpty()) {
                LazyColumn(modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .navigationBarsPadding(),
                    verticalArrangement = Arrangement.spacedBy((8.dp))) {
                    // This reserves the status bar inset plus the toolbar's 56.dp height, so the
                    // first card starts below the toolbar that is drawn over the list.
                    item(contentType = "TitleSpacer") {
                        Spacer(modifier = Modifier.statusBarsPadding().height(56.dp))
                    }
                    for (model in vm.list) {
                        // Each lot becomes its own item with a shared contentType, which lets the
                        // LazyColumn reuse card compositions while scrolling.
                        item(contentType = "Item") {
                            ParkingItem(model)
                        }
                    }
                }
            } else {
                // The empty message appears only when loading is off, so an empty list during a
                // load shows just the dialog.
                if (vm.isLoading == false) {
                    Text(text = "附近沒有任何的停車場",
                        modifier = Modifier.align(Alignment.Center),
                        color = Color(51,51,51),
                        fontSize = 22.sp)
                }
            }
            // Box draws its children in order, so the toolbar sits above the list and the loading
            // dialog sits above both.
            InitToolBar()
            if (vm.isLoading) {
                LoadingDialog()
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        val width = 0.dp
        val high = 16.dp
        // The top corners are square and the bottom corners are 16.dp, so only the edge hanging
        // over the list is rounded.
        val shape = RoundedCornerShape(width,width,high,high)

        Surface(modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth(),
            shape = shape,
            color = Color(255,255,255,230)) {
            Box(modifier = Modifier
                .statusBarsPadding()
                .height(56.dp),
            ) {
                //back
                Image(painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // The back icon finishes this activity and returns to whatever started
                            // it.
                            this@Parking.finish()
                        },)
                //title
                Text(
                    text = stringResource(R.string.parking),
                    modifier = Modifier.align(Alignment.Center).fillMaxWidth(0.45f),
                    color = Color(42,42,42),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
                //地圖
                Image(painter = painterResource(id = R.drawable.icon_location),
                    contentDescription = "地圖圖示",
                    modifier = Modifier
                        .padding(15.dp, 0.dp)
                        .size(24.dp)
                        .align(Alignment.CenterEnd)
                        .clickable {
                            val i = Intent(this@Parking, ParkingMap::class.java)
                            // This forwards the caller's coordinates under the same
                            // nonzero-latitude rule as onCreate. Otherwise ParkingMap starts with
                            // no position extras.
                            if (intent.getDoubleExtra("latitude",0.0) != 0.0) {
                                i.putExtra("latitude",intent.getDoubleExtra("latitude",0.0))
                                i.putExtra("longitude",intent.getDoubleExtra("longitude",0.0))
                            }
                            this@Parking.startActivity(i)
                        },)
            }
        }
    }


    /**
     * Renders one lot as a card. Tapping the card opens ParkingMap on that lot, and the pill
     * button passes the lot's url to openBrowser.
     */
    @Composable
    private fun ParkingItem(model: ParkingModel) {
        // The shadow uses the outer bounds, and the 4.dp padding then insets the rounded white
        // background inside it. Clip comes before background so the white fill gets corners of 20
        // percent, and the inner 15.dp padding spaces the content from the card edge.
        Column(modifier = Modifier
            .shadow(4.dp,RoundedCornerShape(20),
                ambientColor = Color(0x80000000),
                spotColor = Color(0x40000000))
            .padding(4.dp)
            .clip(RoundedCornerShape(20))
            .background(Color.White)
            .fillMaxWidth()
            .padding(15.dp)
            .clickable {
                // 開啟地圖並帶入所選停車場
                val i = Intent(this@Parking, ParkingMap::class.java)
                // Passing the whole model as an extra requires ParkingModel to be Parcelable or
                // Serializable, because those are the object-taking putExtra overloads.
                i.putExtra("model",model)
                this@Parking.startActivity(i)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // The name takes weight 1f, so it absorbs the remaining width and ellipsizes at one
            // line while the space text stays at the right end.
            Row(modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                // icon
                Image(
                    painter = painterResource(R.drawable.icon_guide_parking),
                    contentDescription = "停車場 示意圖",
                    modifier = Modifier
                        .size(20.dp)
                        .padding(end=5.dp),
                )
                // 停車場名字
                Text(text = model.name,
                    modifier = Modifier.weight(1f),
                    color = Color(0xff2A2A2A),
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,)

                Text(text = vm.getSpace(model),
                    color = Color(0xff686868),
                    fontSize = 12.sp,)
            }

            //簡述
            Text(text = model.current_price.full_description,
                modifier = Modifier.padding(top=5.dp),
                color = Color(0xff686868),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,)

            // The promotion pill sits in a weight(1f) row so the distance, when shown, stays
            // right-aligned. Without a location, that row takes the whole width.
            Row(modifier = Modifier.padding(top=5.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {

                //停車優惠 跳轉
                Row(modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start) {
                    // RoundedCornerShape(100) gives fully rounded ends, and zero elevation leaves
                    // the pink border as the only outline.
                    Card(border = BorderStroke(1.dp, Color(243,54,153)),
                        shape = RoundedCornerShape(100),
                        elevation = 0.dp) {

                        Text(text = "查看更多停車優惠",
                            modifier = Modifier
                                .padding(10.dp,5.dp)
                                .clickable {
                                    // Only the text inside the border is clickable. This inner
                                    // click is handled here instead of by the card's own click,
                                    // which would open the map.
                                    openBrowser(this@Parking,model.url)
                                },
                            color = Color(243,54,153),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center)
                    }

                }

                // 顯示距離
                if (this@Parking.location != null) {
                    Row(verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start) {
                        Image(painter = painterResource(id = R.drawable.icon_journey),
                            contentDescription = "距離圖示",
                            modifier = Modifier.size(15.dp))

                        Text(text = vm.getDistance(model,this@Parking.location),
                            modifier = Modifier.padding(start=5.dp),
                            color = Color(0xff686868),
                            fontSize = 12.sp)
                    }
                }

            }
        }
    }
}
