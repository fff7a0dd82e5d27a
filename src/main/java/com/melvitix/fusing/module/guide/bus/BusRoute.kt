/*
 * Shows a bus route search screen built with Jetpack Compose. The screen has a toolbar with a back
 * icon, a title, a search field and a three-way route type selector, then a scrolling list of
 * routes, then a custom keypad with keyword chips. All state lives in BusRouteViewModel. The
 * composables read vm.keyword, vm.type and vm.list, write back through vm.keyword or vm.type,
 * and then call vm.getRouting() each time the query changes. Tapping a route opens BusStop with the
 * chosen BusModel.Routing passed under the "model" extra.
 */
package com.melvitix.fusing.module.guide.bus

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.bus.enumeration.BusRoutringType
import com.melvitix.fusing.module.guide.bus.model.BusModel
import com.melvitix.fusing.module.guide.bus.viewModel.BusRouteViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BusRoute: Hilt_BusRoute() {

    /**
     * viewModels() scopes this instance to the activity, so it survives configuration changes and
     * every composable below shares it.
     */
    internal val vm: BusRouteViewModel by viewModels()


    /*生命週期*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs a screen-view event before any UI is set.
        sendTracker("搭公車", "列表")
        // Lets content draw behind the status and navigation bars. The statusBarsPadding and
        // navigationBarsPadding modifiers below rely on this to keep content clear of the system
        // bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The same call follows every change to the keyword or the type in this class.
        vm.getRouting()
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView(){
        // The background and the navigation bar padding sit on the outer column, so the keypad at
        // the bottom stays above the navigation bar.
        Column(
            modifier = Modifier
                .background(Color(0xFFF7F7F7))
                .navigationBarsPadding()
        ) {
            InitToolBar()
            // weight(1f) gives the list all the height left after the toolbar and keypad, so the
            // list scrolls while those two stay fixed.
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .weight(1f),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // No key is given, so items are matched by position when vm.list changes.
                vm.list.forEach { routing ->
                    item(contentType = "Item") {
                        RoutingItem(routing)
                    }
                }
            }
            // Placed after the weighted list, the keypad takes its natural height at the bottom of
            // the screen.
            Keyboard()
        }
    }

    /*@Composable :: desc:初始化 ToolBar*/
    @Composable
    private fun InitToolBar() {
        // Only the bottom corners are rounded, so the toolbar looks attached to the top edge.
        val shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp)
        // An alpha of 0xE6 (230 of 255) makes the toolbar white at about 90 percent opacity.
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = shape,
            color = Color(0xE6FFFFFF)
        ) {
            Column {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp),
                    contentAlignment = Alignment.TopStart
                ){
                    // BusRouteFinishAction(this@BusRoute) is built during composition and becomes the
                    // click handler.
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(alignment = Alignment.CenterStart)
                            .clickable(onClick = BusRouteFinishAction(this@BusRoute))
                    )
                    // fillMaxWidth(0.45f) caps the centred title at 45 percent of the bar width,
                    // so a long title ellipsises before it reaches the back icon.
                    Text(
                        text = stringResource(id = R.string.take_bus),
                        modifier = Modifier
                            .align(alignment = Alignment.Center)
                            .fillMaxWidth(0.45f),
                        color = Color(0xFF2A2A2A),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                /*SearchView*/
                SearchView()
                /*RoutingType*/
                RoutingType()
            }
        }
    }

    /*@Composable :: desc:搜尋*/
    @Composable
    private fun SearchView(){
        val keyword = remember { mutableStateOf("") }
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current
        // Padding is applied twice. The outer 15/5 dp spaces the field outside the rounded border,
        // and the inner 15/5 dp insets the text inside the grey pill.
        val modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 5.dp)
            .fillMaxWidth()
            .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(30.dp))
            .clip(RoundedCornerShape(30.dp))
            .background(Color(0xFFF7F7F7))
            .padding(horizontal = 15.dp, vertical = 5.dp)
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The field shows vm.keyword, so text set elsewhere through vm.keyword, such as by
            // KeyboardKeywordItem, appears here too. The IME shows a search action whose handler
            // calls vm.getRouting() and clears focus, which closes the system keyboard.
            BasicTextField(
                value = vm.keyword,
                onValueChange = {
                    vm.keyword = it
                },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(onSearch = {
                    keyword.value = vm.keyword
                    vm.getRouting()
                    focusManager.clearFocus()
                })
            )
            // The icon has no click handler, so a search starts only from the IME action.
            Image(
                painter = painterResource(id = R.drawable.icon_search),
                contentDescription = "搜尋圖示",
                modifier = Modifier.size(24.dp),
            )
        }
    }

    @Composable
    private fun RoutingType(){
        // RoundedCornerShape(100) is a percentage and gives fully rounded ends. The 2 dp inner
        // padding is the gap around the selected segment.
        val modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 5.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(100))
            .background(Color(0xFFf7f7f7))
            .padding(2.dp)
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each of the three segments has weight 1f, so they split the row equally.
            RoutingTypeItem(
                modifier = Modifier.weight(1f),
                type = BusRoutringType.CITY_BUS,
                name = "市區公車"
            )
            RoutingTypeItem(
                modifier = Modifier.weight(1f),
                type = BusRoutringType.TAIWAN_BUS,
                name = "台灣好行"
            )
            RoutingTypeItem(
                modifier = Modifier.weight(1f),
                type = BusRoutringType.FREE_BUS,
                name = "免費公車"
            )
        }
    }

    /*@Composable :: desc:公車類別*/
    @Composable
    private fun RoutingTypeItem(
        modifier: Modifier = Modifier,
        type: BusRoutringType = BusRoutringType.CITY_BUS,
        name: String = "市區公車"
    ){
        // An item counts as selected when its BusRoutringType equals vm.type. Exactly one segment
        // is highlighted whenever vm.type holds one of the three values passed in RoutingType.
        val check = vm.type == type
        val innerModifier = Modifier
            .then(modifier)
            .then(
                /*case :: 陰影*/
                if (check) {
                    // The selected segment is drawn as a white pill with a 2 dp shadow. Unselected
                    // segments get no extra modifier, so apart from this only their text colour
                    // differs.
                    Modifier
                        .clip(RoundedCornerShape(100))
                        .padding(2.dp)
                        .shadow(elevation = 2.dp, shape = RoundedCornerShape(100))
                        .background(Color.White)
                } else {
                    Modifier
                }
            )
            .clickable {
                // The type is assigned before vm.getRouting() is called, the same order used after
                // keyword changes.
                vm.type = type
                vm.getRouting()
            }
            .then(modifier)
        Box(
            modifier = innerModifier,
            contentAlignment = Alignment.Center
        ) {
            // Selected text is pink and the rest is dark grey.
            Text(
                text = name,
                modifier = Modifier.padding(5.dp),
                color =  if(check) Color(0xFFF33699) else Color(0xFF2A2A2A),
                fontSize = 14.sp,
            )
        }
    }

    /*@Composable :: desc:虛擬鍵盤*/
    @Composable
    private fun Keyboard(){
        // Keyword chips sit above two rows of six buttons: digits 1 to 5, then 6 to 9 and 0, each
        // row ending with a grey clear or delete key.
        KeyboardKeyword()
        Column(modifier = Modifier.padding(10.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // All six buttons in a row have weight 1f, so the grey action key is as wide as a
                // digit.
                KeyboardItem(modifier = Modifier.weight(1f), buttonText = "1")
                KeyboardItem(modifier = Modifier.weight(1f), buttonText = "2")
                KeyboardItem(modifier = Modifier.weight(1f), buttonText = "3")
                KeyboardItem(modifier = Modifier.weight(1f), buttonText = "4")
                KeyboardItem(modifier = Modifier.weight(1f), buttonText = "5")
                KeyboardItem(modifier = Modifier.weight(1f), buttonText = "清除", backgroundColor = Color(0xFFD7D7D7))
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                KeyboardItem(modifier = Modifier.weight(1f), buttonText = "6")
                KeyboardItem(modifier = Modifier.weight(1f), buttonText = "7")
                KeyboardItem(modifier = Modifier.weight(1f), buttonText = "8")
                KeyboardItem(modifier = Modifier.weight(1f), buttonText = "9")
                KeyboardItem(modifier = Modifier.weight(1f), buttonText = "0")
                KeyboardItem(modifier = Modifier.weight(1f), buttonText = "刪除", backgroundColor = Color(0xFFD7D7D7))
            }
        }
    }

    @Composable
    private fun KeyboardItem(
        modifier: Modifier = Modifier,
        buttonText: String = "1",
        backgroundColor: Color = Color.White
    ){
        // BusRouteKeyboardAction(buttonText, this) builds the handler during composition. buttonText is
        // the only thing that tells the digits from the two action keys.
        Button(
            onClick = BusRouteKeyboardAction(buttonText, this@BusRoute),
            modifier = modifier,
            shape = RoundedCornerShape(100),
            colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 5.dp),
            content = { with(BusRouteKeyboardButtonLabel(buttonText)) { Content() } }
        )
    }

    @Composable
    private fun KeyboardKeyword(){
        // Eight fixed chips sit in a horizontal scroll, and each entry gets the view model
        // directly.
        LazyRow(
            modifier = Modifier.background(Color.White),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp)
        ){
            item { with(BusRouteKeywordTouristShuttleItem(this@BusRoute)) { Content() } }
            item { with(BusRouteKeywordFreeItem(this@BusRoute)) { Content() } }
            item { with(BusRouteKeywordAirportItem(this@BusRoute)) { Content() } }
            item { with(BusRouteKeywordStationItem(this@BusRoute)) { Content() } }
            item { with(BusRouteKeywordHighRailItem(this@BusRoute)) { Content() } }
            item { with(BusRouteKeywordMrtItem(this@BusRoute)) { Content() } }
            item { with(BusRouteKeywordShimenItem(this@BusRoute)) { Content() } }
            item { with(BusRouteKeywordDaxiItem(this@BusRoute)) { Content() } }
        }
    }

    @Composable
    internal fun KeyboardKeywordItem(
        buttonText: String = "1",
        backgroundColor: Color = Color(0xFF397EC5)
    ){
        // A chip passes its own text as the whole keyword to vm.keyword, then calls vm.getRouting().
        Button(
            onClick = {
                vm.keyword = buttonText
                vm.getRouting()
            },
            shape = RoundedCornerShape(100),
            colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 5.dp),
            content = { with(BusRouteKeywordButtonLabel(buttonText)) { Content() } }
        )
    }

    /*@Composable :: desc:RoutingItem*/
    @Composable
    internal fun RoutingItem(routing: BusModel.Routing){
        // Modifier order matters here. The shadow comes first, then 4 dp padding so the shadow has
        // room, then the clip and white fill, then 15 dp inner padding. Because clickable comes
        // last, only the area inside that 15 dp padding reacts to taps.
        val modifier1 = Modifier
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
            .padding(15.dp)
            .clickable {
                // routing goes into the Intent under the key "model", and BusStop has to read it
                // with that same key.
                startActivity(Intent(this, BusStop::class.java).apply {
                    putExtra("model", routing)
                })
            }
        Column(modifier = modifier1) {
            Row(verticalAlignment = Alignment.CenterVertically){
                Image(
                    painter = painterResource(id = R.drawable.icon_bus),
                    contentDescription = "公車 示意圖",
                    modifier = Modifier
                        .size(20.dp)
                        .padding(end = 5.dp)
                )
                // The route name sits on top in larger dark text, with the route number below in
                // smaller grey text.
                Text(
                    text = routing.routeName,
                    color = Color(0xFF2A2A2A),
                    fontSize = 18.sp
                )
            }
            Text(
                text = routing.routeNumber,
                modifier = Modifier.padding(top = 5.dp),
                color = Color(0xFF686868),
                fontSize = 15.sp
            )
        }
    }


}
