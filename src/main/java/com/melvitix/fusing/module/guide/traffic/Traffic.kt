/*
 * Shows the traffic-service menu: onCreate logs a tracking event and builds a Compose tree with a
 * fixed toolbar above a scrollable column of tappable cards, each made by TrafficItem. Which cards
 * appear depends on the activity's lang. Only the exact value "zh-tw" gets the green-transport
 * entry and the bus-line section; any other value gets the district-traffic entry instead. A card
 * either opens another activity directly or opens WebContent with a title and a URL built from
 * Global.Variable.domain, lang and a fixed page path. On first composition, InitView also asks the
 * view model to load data for the current lang.
 */
package com.melvitix.fusing.module.guide.traffic

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.traffic.greenTransport.GreenTransport
import com.melvitix.fusing.module.guide.trafficCondition.TrafficCondition
import com.melvitix.fusing.module.other.webView.WebContent
import com.melvitix.fusing.module.tourist.liveStream.viewModel.LiveStreamViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

/**
 * 交通服務頁
 * */
@AndroidEntryPoint
class Traffic : Hilt_Traffic() {
    
    private val vm: LiveStreamViewModel by viewModels()
    
    /**
     * The tracking call comes before setContent, so the event is logged even if composition fails
     * later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // This is not guarded by savedInstanceState, so a recreated activity, for example after
        // rotation, logs the "列表" event again.
        sendTracker("交通服務", "列表")
        
        // Everything the user sees comes from this one setContent. The status bar call runs first,
        // so it is part of the same composition as the page.
        setContent {
            // 0xFFF7F7F7 is opaque RGB (247, 247, 247), the same colour as the page background set
            // in InitView. The status bar therefore blends into the page.
            InitStatusBar(Color(0xFFF7F7F7))
            InitView()
        }
    }
    
    /**
     * The outer Column stacks the toolbar above the scrolling list. Because of that, only the list
     * scrolls and the toolbar stays pinned at the top.
     */
    @Composable
    private fun InitView() {
        // The scroll state is remembered across recompositions, so the scroll position holds when
        // the tree recomposes.
        val state = rememberScrollState()
        
        Column(Modifier.background(Color(247, 247, 247))) {
            // ToolBar
            InitToolBar()
            
            // The padding comes before verticalScroll, so the 15dp side margins sit outside the
            // scrolling area and do not move with the content.
            Column(
                Modifier
                    .padding(horizontal = 15.dp, vertical = 0.dp)
                    .verticalScroll(state)
            ) {
                // 交通資訊
                Text(
                    text = stringResource(R.string.traffic_info),
                    color = Color(42, 42, 42),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                
                // 路況資訊
                TrafficItem(
                    R.drawable.icon_find_livestream,
                    stringResource(R.string.road_conditions),
                    onClick = {
                        startActivity(Intent(this@Traffic, TrafficCondition::class.java))
                    }
                )
                
                // 如何來這兒
                TrafficItem(
                    R.drawable.icon_car,
                    stringResource(R.string.hot_to_come_here),
                    onClick = {
                        sendTracker("交通服務", "如何來")
                        val intent = Intent(this@Traffic, WebContent::class.java)
                        intent.putExtra("title", this@Traffic.getString(R.string.hot_to_come_here))
                        intent.putExtra("url", "${Global.Variable.domain}${this@Traffic.lang}/static-app-page/gettinghere/Intelligent-Taoyuan")
                        startActivity(intent)
                    }
                )
                
                // 區內交通
                if (this@Traffic.lang != "zh-tw") {
                    // Only shown when lang is not exactly "zh-tw"; the comparison is
                    // case-sensitive, so "zh-TW" also lands here. Each web entry's URL is the
                    // domain followed directly by lang and a page path, with no separator added.
                    // For example, lang "en" gives
                    // "<domain>en/static-app-page/citytransportation/Intelligent-Taoyuan", so the
                    // domain value must already end with a slash. WebContent receives this string
                    // under the "url" key and the page title under "title".
                    TrafficItem(
                        R.drawable.icon_bus,
                        stringResource(R.string.district_traffic),
                        onClick = {
                            sendTracker("交通服務", "區內交通")
                            val intent = Intent(this@Traffic, WebContent::class.java)
                            intent.putExtra("title", this@Traffic.getString(R.string.district_traffic))
                            intent.putExtra("url", "${Global.Variable.domain}${this@Traffic.lang}/static-app-page/citytransportation/Intelligent-Taoyuan")
                            startActivity(intent)
                        }
                    )
                }
                
                // 臺灣好行
                // 限定繁中版開放
                if (this@Traffic.lang == "zh-tw") {
                    // 北橫綠色運輸
                    TrafficItem(
                        R.drawable.icon_green_transport,
                        stringResource(R.string.bei_heng_green_transport),
                        onClick = {
                            sendTracker("交通服務", "北橫綠色運輸")
                            startActivity(Intent(this@Traffic, GreenTransport::class.java))
                        }
                    )
                    // 公車
                    Text(
                        text = "公車",
                        modifier = Modifier.padding(top = 30.dp),
                        color = Color(42, 42, 42),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // 小烏來線
                    TrafficItem(
                        R.drawable.icon_bus_502,
                        "小烏來線",
                        onClick = {
                            sendTracker("交通服務", "臺灣好行-小烏來線")
                            val intent = Intent(this@Traffic, WebContent::class.java)
                            intent.putExtra("title", "小烏來線")
                            intent.putExtra("url", "${Global.Variable.domain}${this@Traffic.lang}/static-app-page/xiaowulai/Intelligent-Taoyuan")
                            startActivity(intent)
                        }
                    )
                    // 大溪快線
                    TrafficItem(
                        R.drawable.icon_bus_501,
                        "大溪快線",
                        onClick = {
                            sendTracker("交通服務", "臺灣好行-大溪快線")
                            val intent = Intent(this@Traffic, WebContent::class.java)
                            intent.putExtra("title", "大溪快線")
                            intent.putExtra("url", "${Global.Variable.domain}${this@Traffic.lang}/static-app-page/daxi/Intelligent-Taoyuan")
                            startActivity(intent)
                        }
                    )
                    // 石門水庫線
                    TrafficItem(
                        R.drawable.icon_bus_503,
                        "石門水庫線",
                        onClick = {
                            sendTracker("交通服務", "臺灣好行-石門水庫線")
                            val intent = Intent(this@Traffic, WebContent::class.java)
                            intent.putExtra("title", "石門水庫線")
                            intent.putExtra("url", "${Global.Variable.domain}${this@Traffic.lang}/static-app-page/shihmen/Intelligent-Taoyuan")
                            startActivity(intent)
                        }
                    )
                    // 東眼山線
                    TrafficItem(
                        R.drawable.icon_bus_506,
                        "東眼山線",
                        onClick = {
                            sendTracker("交通服務", "臺灣好行-東眼山線")
                            val intent = Intent(this@Traffic, WebContent::class.java)
                            intent.putExtra("title", "東眼山線")
                            intent.putExtra("url", "${Global.Variable.domain}${this@Traffic.lang}/static-app-page/dongyanshan/Intelligent-Taoyuan")
                            startActivity(intent)
                        }
                    )
                    // 接駁車
                    TrafficItem(
                        R.drawable.icon_bus_connect, "接駁車",
                        onClick = {
                            sendTracker("交通服務", "接駁車")
                            val intent = Intent(this@Traffic, WebContent::class.java)
                            intent.putExtra("title", "接駁車")
                            intent.putExtra("url", "${Global.Variable.domain}${this@Traffic.lang}/static-app-page/shuttlebus/Intelligent-Taoyuan")
                            startActivity(intent)
                        }
                    )
                }
            }
        }
        
        // The Unit key makes this effect start once when InitView enters composition; later
        // recompositions do not restart it. It runs again only if InitView leaves and re-enters
        // composition or the activity is recreated.
        LaunchedEffect(Unit) {
            // The current lang is passed in, so the view model loads data for the same language
            // the menu was built for.
            vm.getData(this@Traffic.lang)
        }
    }
    
    /**
     * ToolBar
     * */
    @Composable
    private fun InitToolBar() {
        // The toolbar has a fixed 56dp height. The title is centred on the full width, not on the
        // space left after the back button, so it stays visually centred.
        Box(Modifier
            .fillMaxWidth()
            .height(56.dp)) {
            
            // 返回
            Box(Modifier
                .padding(start = 10.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color(0xFFF7F7F7))
                .padding(7.dp)
                .align(Alignment.CenterStart)
                .clickable {
                    // Going through the dispatcher lets any registered back callbacks handle the
                    // press first. If none consumes it, the default back behaviour finishes the
                    // activity.
                    onBackPressedDispatcher.onBackPressed()
                }
            ) {
                // The icon fills what remains inside the 40dp circle after the 7dp inner padding,
                // that is 40 − 2×7 = 26dp square. Because clickable comes after that padding in
                // the chain, the touch area is also that inner 26dp square.
                Image(
                    painter = painterResource(R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.fillMaxSize()
                )
            }
            
            // 交通服務
            Text(
                text = stringResource(R.string.traffic_service),
                modifier = Modifier.align(Alignment.Center),
                color = Color(42, 42, 42),
                fontSize = 16.sp
            )
        }
    }
    
    /**
     * Draws one menu card: an icon, a thin divider and a title in a row, with the whole card
     * calling onClick. The title also builds the icon's content description, for example "接駁車
     * 示意圖".
     */
    @Composable
    private fun TrafficItem(
        iconResourceId: Int = R.drawable.icon_car,
        title: String = "標題",
        onClick: () -> Unit = {}
    ) {
        // Modifier order sets the layers from the outside in. First a 5dp vertical gap between
        // cards, then a shadow cast from the rounded outline, then a 4dp inset. After that the
        // white fill is clipped to the same rounded shape, and the click ripple stays inside the
        // clipped white card. RoundedCornerShape(25) means 25% of the card's shorter side, so the
        // corner radius grows with the card's height.
        Box(Modifier
            .padding(horizontal = 0.dp, vertical = 5.dp)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(25),
                ambientColor = Color(0x80000000),
                spotColor = Color(0x40000000)
            )
            .padding(4.dp)
            .clip(RoundedCornerShape(25))
            .background(Color.White)
            .fillMaxWidth()
            .clickable(onClick = onClick)
        ) {
            // The 15dp padding around the row sets the card's inner margins. Vertical centring
            // keeps the 20dp icon, the 15dp divider and the title text on one line even though
            // their heights differ.
            Row(
                Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 示意圖
                Image(
                    painter = painterResource(iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                // 豎線
                Spacer(
                    Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )
                // 標題
                Text(
                    text = title,
                    color = Color(0xFF333333),
                    fontSize = 16.sp
                )
            }
        }
    }
}
