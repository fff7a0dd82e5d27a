/*
 * Builds a scrolling guide screen about green travel as a Compose activity, stacking weather,
 * banner, text sections and grids of tappable cards. Each card hands off to another activity.
 * Destination cards build a RoutesSelectModel and open Routes, bus cards open WebContent with a
 * title and a URL built from Global.Variable.domain and lang, and the rest open BusRoute,
 * RoadConditionMap or Parking. The only state is the activity-scoped view model, which supplies
 * weather data. The value of lang decides which bus layout shows and whether the road-condition
 * section appears at all.
 */
package com.melvitix.fusing.module.guide.traffic.greenTransport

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
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.bus.BusRoute
import com.melvitix.fusing.module.guide.parking.Parking
import com.melvitix.fusing.module.guide.roadConditions.RoadConditionMap
import com.melvitix.fusing.module.guide.routes.Routes
import com.melvitix.fusing.module.guide.routes.enumeration.RouteHotSpot
import com.melvitix.fusing.module.guide.routes.model.RoutesSelectModel
import com.melvitix.fusing.module.guide.traffic.greenTransport.viewModel.GreenTransportViewModel
import com.melvitix.fusing.module.other.webView.WebContent
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class GreenTransport : Hilt_GreenTransport() {

    /**
     * Created lazily on first access and scoped to the activity, so the same instance, with any
     * weather it holds, survives configuration changes.
     */
    val vm by viewModels<GreenTransportViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // 0xF7 is 247, so the status bar colour matches the Color(247, 247, 247) background
            // behind the content below.
            InitStatusBar(Color(0xFFF7F7F7))
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // rememberScrollState saves its position through rememberSaveable, so the scroll offset is
        // restored when the activity is recreated.
        val scrollState = rememberScrollState()

        // The toolbar sits outside the scrolling column, so it stays fixed while the sections
        // below scroll.
        Column(modifier = Modifier.background(Color(247, 247, 247))) {
            InitToolBar()
            // Padding comes before verticalScroll, so the 15dp side margins stay put while the
            // content scrolls inside them.
            Column(
                modifier = Modifier
                    .padding(vertical = 0.dp, horizontal = 15.dp)
                    .verticalScroll(scrollState)
            ) {
                Text(
                    text = stringResource(R.string.bei_heng_green_transport),
                    fontSize = 22.sp,
                    color = Color(42, 42, 42)
                )
                Weather()
                Banner()
                Summary()
                Transport()
                WhereToGo()
                // Resolves to the member composable below, not the imported BusRoute activity,
                // because a member function of the implicit receiver wins over an imported class
                // constructor.
                BusRoute()
                Drive()
                // Road conditions are offered only for zh-tw; their titles below are literal
                // strings rather than resources.
                if (lang == "zh-tw")
                    RoadConditions()
            }
        }

        // Called after the layout column on every composition of InitView, outside the scroll
        // area.
        InitLocation()
    }

    @Composable
    private fun InitToolBar() {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)) {

            // 返回按鈕
            Box(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(40.dp)
                    .clip(shape = CircleShape)
                    .background(
                        color = Color(0xFFF7F7F7)
                    )
                    .padding(7.dp)
                    .align(Alignment.CenterStart)
                    .clickable { onBackPressedDispatcher.onBackPressed() }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.fillMaxSize()
                )
            }

            // 標題 (空的)
            Text(
                text = "",
                modifier = Modifier.align(Alignment.Center),
                color = Color(42, 42, 42),
                fontSize = 16.sp,
            )
        }
    }

    @Composable
    private fun Weather() {

        // Nothing in this block renders while vm.weather is null, so the section takes no space
        // until weather data arrives.
        vm.weather?.let {
            val context = LocalContext.current

            Row(modifier = Modifier.padding(vertical = 15.dp, horizontal = 0.dp)) {

                Row(
                    modifier = Modifier.padding(end = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // 依天氣代碼取得對應的圖示資源
                    val resId = context.resources.getIdentifier("icon_weather_${it.iconNum}", "drawable", context.packageName)
                    // With no matching icon, both the icon and the min~max temperature text are
                    // skipped, but the humidity row below still shows.
                    if (resId != 0) {
                        Icon(
                            painter = painterResource(id = resId),
                            contentDescription = "天氣圖示",
                            modifier = Modifier.size(16.dp),
                            tint = Color.Black
                        )

                        Text(
                            text = "${it.minT}~${it.maxT}",
                            modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
                            fontSize = 16.sp,
                            color = Color(104, 104, 104)
                        )
                    }
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_rain),
                        contentDescription = "天氣圖示",
                        modifier = Modifier.size(16.dp),
                        tint = Color.Black
                    )
                    Text(
                        text = it.rh,
                        modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
                        fontSize = 16.sp,
                        color = Color(104, 104, 104)
                    )
                }
            }
        }

        // A Unit key makes this run once when Weather enters composition, not on each
        // recomposition. A recreated activity starts a new composition and fetches again.
        LaunchedEffect(Unit) {
            // The coordinates are fixed, so the forecast always comes from the same point whatever
            // the device location.
            vm.getWeather(24.6756705, 121.605859)
        }
    }

    @Composable
    private fun Banner() {
        val painter = painterResource(R.drawable.banner_green_transport)
        Image(
            painter = painter,
            contentDescription = "北橫綠色運輸橫幅",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp, horizontal = 0.dp)
                .clip(shape = RoundedCornerShape(16.dp))
                .aspectRatio(1.3282443f),
            contentScale = ContentScale.Crop
        )
    }

    @Composable
    private fun Summary() {
        Text(
            text = stringResource(R.string.green_travel_bei_heng_summary),
            fontSize = 17.sp,
            lineHeight = 27.sp,
            color = Color(51, 51, 51)
        )
    }

    @Composable
    private fun Transport() {
        Text(
            text = stringResource(R.string.green_travel_bei_heng_transport),
            modifier = Modifier
                .padding(top = 30.dp)
                .padding(vertical = 15.dp, horizontal = 0.dp),
            fontSize = 20.sp,
            color = Color(42, 42, 42),
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(R.string.green_travel_bei_heng_transport_summary),
            fontSize = 17.sp,
            lineHeight = 27.sp,
            color = Color(51, 51, 51)
        )
    }

    @Composable
    private fun WhereToGo() {
        Text(
            text = stringResource(R.string.where_do_you_want_to_go),
            modifier = Modifier
                .padding(top = 30.dp)
                .padding(vertical = 15.dp, horizontal = 0.dp),
            fontSize = 20.sp,
            color = Color(42, 42, 42),
            fontWeight = FontWeight.Bold
        )

        // With maxItemsInEachRow = 2 and weight(1f) on every item, each card takes half the row
        // width after the 10dp gap. The six cards therefore fill three rows.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = 2
        ) {
            GreenTransportItem(
                modifier = Modifier.weight(1f),
                iconResourceId = R.drawable.icon_favorite_scenic,
                title = stringResource(R.string.green_transport_where_to_go_daxi),
                onClick = {
                    openRoutePlan(RouteHotSpot.DAXI_OLD_STREET)
                }
            )

            GreenTransportItem(
                modifier = Modifier.weight(1f),
                iconResourceId = R.drawable.icon_favorite_scenic,
                title = stringResource(R.string.green_transport_where_to_go_cihu),
                onClick = {
                    openRoutePlan(RouteHotSpot.CIHU_MAUSOLEUM)
                }
            )

            GreenTransportItem(
                modifier = Modifier.weight(1f),
                iconResourceId = R.drawable.icon_favorite_scenic,
                title = stringResource(R.string.green_transport_where_to_go_jiaobanshan),
                onClick = {
                    openRoutePlan(RouteHotSpot.JIAOBANSHAN_VISITOR_CENTER)
                }
            )

            GreenTransportItem(
                modifier = Modifier.weight(1f),
                iconResourceId = R.drawable.icon_favorite_scenic,
                title = stringResource(R.string.green_transport_where_to_go_luofu),
                onClick = {
                    val destination = RoutesSelectModel(
                        name = getString(R.string.luo_fu_wen_quan_qu),
                        latitude = 24.792616,
                        longitude = 121.364564900000004
                    )
                    openRoutePlan(destination)
                }
            )

            GreenTransportItem(
                modifier = Modifier.weight(1f),
                iconResourceId = R.drawable.icon_favorite_scenic,
                title = stringResource(R.string.green_transport_where_to_go_xiaowulai),
                onClick = {
                    openRoutePlan(RouteHotSpot.XIAOWULAI_SKYSCRAPER_WALKWAY)
                }
            )

            GreenTransportItem(
                modifier = Modifier.weight(1f),
                iconResourceId = R.drawable.icon_favorite_scenic,
                title = stringResource(R.string.lala_mountain_divine_tree_group),
                onClick = {
                    openRoutePlan(RouteHotSpot.LALA_MOUNTAIN_DIVINE_TREE_GROUP)
                }
            )
        }
    }

    @Composable
    private fun BusRoute() {
        // zh-tw gets a grid of individual bus lines; every other language gets the single shuttle
        // card in the else branch.
        if (lang == "zh-tw") {
            Text(
                text = stringResource(R.string.check_bus_route),
                modifier = Modifier
                    .padding(top = 30.dp)
                    .padding(vertical = 15.dp, horizontal = 0.dp),
                fontSize = 20.sp,
                color = Color(42, 42, 42),
                fontWeight = FontWeight.Bold
            )

            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = 2
            ) {
                GreenTransportItem(
                    modifier = Modifier.weight(1f),
                    iconResourceId = R.drawable.icon_bus_502,
                    title = "小烏來線",
                    onClick = {
                        val intent = Intent(this@GreenTransport, WebContent::class.java)
                        intent.putExtra("title", "小烏來線")
                        intent.putExtra("url", Global.Variable.domain + lang + "/static-app-page/xiaowulai/Intelligent-Taoyuan")
                        startActivity(intent)
                    }
                )

                GreenTransportItem(
                    modifier = Modifier.weight(1f),
                    iconResourceId = R.drawable.icon_bus_506,
                    title = "東眼山線",
                    onClick = {
                        val intent = Intent(this@GreenTransport, WebContent::class.java)
                        intent.putExtra("title", "東眼山線")
                        intent.putExtra("url", Global.Variable.domain + lang + "/static-app-page/dongyanshan/Intelligent-Taoyuan")
                        startActivity(intent)
                    }
                )

                GreenTransportItem(
                    modifier = Modifier.weight(1f),
                    iconResourceId = R.drawable.icon_bus_501,
                    title = "大溪快線",
                    onClick = {
                        val intent = Intent(this@GreenTransport, WebContent::class.java)
                        intent.putExtra("title", "大溪快線")
                        intent.putExtra("url", Global.Variable.domain + lang + "/static-app-page/daxi/Intelligent-Taoyuan")
                        startActivity(intent)
                    }
                )

                GreenTransportItem(
                    modifier = Modifier.weight(1f),
                    iconResourceId = R.drawable.icon_bus,
                    title = "動態公車",
                    onClick = {
                        val intent = Intent(this@GreenTransport, BusRoute::class.java)
                        startActivity(intent)
                    }
                )

                GreenTransportItem(
                    modifier = Modifier.weight(1f),
                    iconResourceId = R.drawable.icon_bus_connect,
                    title = "接駁公車",
                    onClick = {
                        val intent = Intent(this@GreenTransport, WebContent::class.java)
                        intent.putExtra("title", "接駁公車")
                        intent.putExtra("url", Global.Variable.domain + lang + "/static-app-page/shuttlebus/Intelligent-Taoyuan")
                        startActivity(intent)
                    }
                )

                // Five cards leave the third row with one item. This weighted Spacer takes the
                // empty half so the last card stays half width instead of stretching across the
                // row.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
        else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp, horizontal = 0.dp)
                    .shadow(
                        elevation = 4.dp,
                        shape = RoundedCornerShape(25),
                        ambientColor = Color(0x80000000),
                        spotColor = Color(0x40000000)
                    )
                    .padding(4.dp)
                    .clip(RoundedCornerShape(25))
                    .background(Color.White)
                    .clickable {
                        val intent = Intent(this@GreenTransport, WebContent::class.java)
                        // Unlike the zh-tw cards, the title comes from a string resource, since
                        // this branch serves every other language.
                        intent.putExtra("title", getString(R.string.check_bus_route))
                        intent.putExtra("url", Global.Variable.domain + lang + "/static-app-page/taiwantouristshuttle/Intelligent-Taoyuan")
                        startActivity(intent)
                    },
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.padding(15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_green_transport_bus),
                        contentDescription = "${getString(R.string.check_bus_route)} 示意圖",
                        modifier = Modifier.size(40.dp)
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    Text(
                        text = stringResource(R.string.check_bus_route),
                        fontSize = 16.sp,
                        color = Color(0xFF333333)
                    )
                }
            }
        }
    }

    @Composable
    private fun Drive() {
        Text(
            text = stringResource(R.string.driving_by_self),
            modifier = Modifier
                .padding(top = 30.dp)
                .padding(vertical = 15.dp, horizontal = 0.dp),
            fontSize = 20.sp,
            color = Color(42, 42, 42),
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(R.string.driving_by_self_summary),
            fontSize = 17.sp,
            lineHeight = 27.sp,
            color = Color(51, 51, 51)
        )
    }

    @Composable
    private fun RoadConditions() {
        Text(
            text = "路況查詢",
            modifier = Modifier
                .padding(top = 30.dp)
                .padding(vertical = 15.dp, horizontal = 0.dp),
            fontSize = 20.sp,
            color = Color(42, 42, 42),
            fontWeight = FontWeight.Bold
        )

        // Two weighted items fill one row exactly, each taking half the width after the 10dp gap.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = 2
        ) {
            RoadConditionItem(
                modifier = Modifier.weight(1f),
                iconResourceId = R.drawable.icon_location,
                title = "車流燈號",
                onClick = {
                    val intent = Intent(this@GreenTransport, RoadConditionMap::class.java)
                    startActivity(intent)
                }
            )

            RoadConditionItem(
                modifier = Modifier.weight(1f),
                iconResourceId = R.drawable.icon_parking,
                title = "停車場",
                onClick = {
                    val intent = Intent(this@GreenTransport, Parking::class.java)
                    intent.putExtra("latitude", 24.827999)
                    intent.putExtra("longitude", 121.336294)
                    startActivity(intent)
                }
            )
        }
    }

    @Composable
    private fun GreenTransportItem(
        modifier: Modifier = Modifier,
        iconResourceId: Int = R.drawable.icon_car,
        title: String = "標題",
        onClick: () -> Unit = {}
    ) {
        // Box has no contentAlignment here, so the icon and title sit at the start of the card
        // rather than centred.
        Box(
            modifier = modifier
                .padding(vertical = 5.dp, horizontal = 0.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .clickable(onClick = onClick),
        ) {
            Row(
                modifier = Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )

                Text(
                    text = title,
                    fontSize = 16.sp,
                    color = Color(0xFF333333)
                )
            }
        }
    }

    @Composable
    private fun RoadConditionItem(
        modifier: Modifier = Modifier,
        iconResourceId: Int = R.drawable.icon_car,
        title: String = "標題",
        onClick: () -> Unit = {}
    ) {
        Box(
            modifier = modifier
                .padding(vertical = 5.dp, horizontal = 0.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .clickable(onClick = onClick),
        ) {
            Row(
                modifier = Modifier
                    .padding(15.dp)
                    .align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )

                Text(
                    text = title,
                    fontSize = 16.sp,
                    color = Color(0xFF333333)
                )
            }
        }
    }

    /**
     * This overload does the launch; the RouteHotSpot overload below converts into it, so every
     * destination card reaches Routes through here.
     */
    private fun openRoutePlan(destination: RoutesSelectModel) {
        val intent = Intent(this, Routes::class.java)
        // The cast picks the Serializable overload of putExtra and fails at runtime if
        // RoutesSelectModel is not Serializable. Routes must read the same "destination" key.
        intent.putExtra("destination", destination as Serializable)
        startActivity(intent)
    }

    private fun openRoutePlan(hotSpot: RouteHotSpot) {
        // The hotspot's name is resolved with getString at tap time, so the route title follows
        // the current locale, while the coordinates come straight from the enum entry.
        val destination = RoutesSelectModel(
            name = getString(hotSpot.titleResId),
            latitude = hotSpot.latitude,
            longitude = hotSpot.longitude
        )
        openRoutePlan(destination)
    }
}
