/*
 * Shows a list of nearby toilets and lets the user open a map screen for one toilet or for all of
 * them. onCreate turns off the system-window fitting and sets the Compose content, so every
 * composable pads itself for the status and navigation bars. InitView lays out the list with
 * InitToolBar drawn over it, then looks up from a coordinate chosen from the intent, the current
 * location or the global defaults, and again at each location fix when the intent passed none. Each
 * row is built by ToiletItem from the view model's list.
 */
package com.melvitix.fusing.module.guide.toilet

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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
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
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.toilet.model.ToiletModel
import com.melvitix.fusing.module.guide.toilet.viewModel.ToiletViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class Toilet: Hilt_Toilet() {
    /**
     * Obtained through viewModels(), so the same instance and its loaded list outlive
     * configuration changes of this activity.
     */
    private val vm: ToiletViewModel by viewModels()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendTracker("找廁所", "列表")
        //將畫面全滿，不然狀態列會有一個白列
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            InitStatusBar(Color(255,255,255,230))
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // Children of a Box are drawn in order, so the toolbar added after the LazyColumn floats
        // above the scrolling list rather than pushing it down.
        Box(
            modifier = Modifier
                .background(
                    color = Color(247, 247, 247)
                )
        ) {
            LazyColumn(
                modifier = Modifier
                    .padding(
                        horizontal = 10.dp,
                        vertical = 0.dp
                    )
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item(contentType = "TitleSpacer") {
                    //佔一個高度讓工具欄不會蓋住第一筆資料
                    Spacer(modifier = Modifier.statusBarsPadding().height(56.dp))
                }
                vm.list.forEach {
                    // Every toilet shares one contentType, so the lazy list can reuse a
                    // scrolled-off row's composition for another toilet.
                    item(contentType = "Item") {
                        ToiletItem(it)
                    }
                }
            }
            InitToolBar()
        }
        // Each fix that InitLocation delivers asks for the list there, unless the intent passed a
        // coordinate.
        InitLocation { fix ->
            if (intent.getDoubleExtra("latitude", 0.0) == 0.0) {
                vm.getData(ToiletModel.Param().apply {
                    latitude = fix.latitude
                    longitude = fix.longitude
                })
            }
        }
        // Data is requested once when InitView enters composition, before a fix of this screen
        // arrives.
        LaunchedEffect(Unit) {
            // A missing latitude extra and an explicit 0.0 both read as 0.0, so either case is
            // treated as "no coordinate passed" and the device location is tried next.
            if (intent.getDoubleExtra("latitude", 0.0) == 0.0) {
                if(getLocation() != null) {
                    vm.getData(ToiletModel.Param().apply {
                        latitude = getLocation()!!.latitude
                        longitude = getLocation()!!.longitude
                    })
                } else {
                    // Reached when no coordinate was passed and getLocation() returns null, so the
                    // request still goes out with Global.Variable's default coordinate.
                    vm.getData(ToiletModel.Param().apply {
                        latitude = Global.Variable.defaultLatitude
                        longitude = Global.Variable.defaultLongitude
                    })
                }
            } else {
                // Both extras are read with a 0.0 default, so a caller that passes only a latitude
                // gets a longitude of 0.0.
                vm.getData(ToiletModel.Param().apply {
                    latitude = intent.getDoubleExtra("latitude", 0.0)
                    longitude = intent.getDoubleExtra("longitude", 0.0)
                })
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        // Same semi-transparent white (alpha 230) that onCreate passes to InitStatusBar, so the
        // toolbar and the status bar area look like one surface.
        val bgColor = Color(255, 255, 255, 230)
        // Only the bottom corners are rounded, because the top edge sits against the status bar.
        val shape = RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = 16.dp,
            bottomStart = 16.dp
        )

        Surface(
            modifier = Modifier.statusBarsPadding().fillMaxWidth(),
            shape = shape,
            color = bgColor
        ) {
            Box(
                modifier = Modifier.statusBarsPadding().height(56.dp),
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // Closes this activity and returns to the previous screen.
                            finish()
                        }
                )
                Text(
                    text = stringResource(id = R.string.toilet_title),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45f),  //內文size超過時，就顯示...
                    color = Color(42,42,42),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
                Image(
                    painter = painterResource(id = R.drawable.icon_location),
                    contentDescription = "地圖圖示",
                    modifier = Modifier
                        .padding(
                            horizontal = 15.dp,
                            vertical = 0.dp
                        )
                        .size(24.dp)
                        .align(Alignment.CenterEnd)
                        .clickable {
                            // No extra is attached here, unlike the row click in ToiletItem, so
                            // the map screen opens without a selected toilet.
                            startActivity(
                                Intent(
                                    this@Toilet,
                                    ToiletMap::class.java
                                )
                            )
                        }
                )
            }
        }
    }

    @Composable
    fun ToiletItem(model: ToiletModel) {
        // Modifier order matters here: the shadow is drawn around the outer bounds, and the 4dp
        // padding then insets the clipped white card. Because clickable comes after the inner 15dp
        // padding, only the content area inside that padding responds to taps.
        Column(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp, //放大陰影的程度
                    shape = RoundedCornerShape(20),
                    clip = false, //裁剪陰影，true會讓投影範圍不會超出內容，false會讓投影範圍不超出Modifier.shadow
                    ambientColor = Color(red = 0, green = 0, blue = 0, alpha = 128),  //環境陰影，用來模擬物體在沒有直接光照的環境中的陰影效果
                    spotColor = Color(red = 0, green = 0, blue = 0, alpha = 64)   //光源陰暗，用來模擬物體在光照下的陰影效果
                )
                .padding(4.dp)
                .clip(shape = RoundedCornerShape(20))
                .background(color = Color.White)
                .fillMaxWidth()
                .padding(15.dp)
                .clickable {
                    startActivity(
                        Intent(
                            this@Toilet,
                            ToiletMap::class.java
                        ).apply {
                            // The map screen receives this toilet under the key "model". The cast
                            // means the model is stored as a Serializable extra rather than a
                            // Parcelable one.
                            putExtra("model", model as Serializable)
                        }
                    )
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_guide_wc),
                    contentDescription = "廁所 示意圖",
                    modifier = Modifier
                        .size(20.dp)
                        .padding(end = 5.dp)
                )
                Text(
                    text = if(getLang() == "zh-tw") model.name else "Toilet-" + model.id,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF2A2A2A),
                    fontSize = 18.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis //超出一列，會顯示...
                )
            }
            Row(
                modifier = Modifier.padding(top = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = if(getLang() == "zh-tw") model.address else "",
                    modifier = Modifier
                        .weight(1f),
                    color = Color(0xFF686868),
                    fontSize = 15.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis //超出一列，會顯示...
                )
                // The distance icon and text appear only when getLocation() returns a value, and
                // getDistance receives that same location.
                if(getLocation() != null) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_journey),
                            contentDescription = "距離圖示",
                            modifier = Modifier.size(15.dp)
                        )
                        Text(
                            text = vm.getDistance(model, getLocation()),
                            modifier = Modifier.padding(start = 5.dp),
                            color = Color(0xFF686868),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }
}
