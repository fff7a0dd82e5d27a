/*
 * Shows a full-screen Compose picker where the user chooses a route keyword: by typing it, by
 * tapping a hot-spot or transport entry, or by taking the current latitude and longitude. Every
 * choice is written to the view model's keyword and then sent through the back dispatcher, whose
 * handler registered in onCreate finishes the activity. The keyword is the one piece of shared
 * state: the text field both reads and writes it, so a tapped entry or the location replaces
 * whatever was typed. InitView builds the page, InitToolBar stacks the title bar, search row and
 * location button, and SearchView holds the text field.
 */
package com.melvitix.fusing.module.guide.routePlan

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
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
import com.melvitix.fusing.module.guide.routePlan.viewModel.RoutePlanViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RoutePlanSelection: Hilt_RoutePlanSelection(){

    /**
     * Activity-scoped view model. Its keyword is the value every exit path leaves behind, and
     * getHotSpot and getTransport supply the grid entries.
     */
    internal val vm:RoutePlanViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars. This is why the toolbar applies
        // statusBarsPadding and the page column applies navigationBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(this.window, false)

        setContent {
            InitStatusBar()
            InitView()
            InitLocation()
            // Enabled for the whole screen. A system back and every onBackPressed call made below
            // both end here: OnCreateResultAction returns vm.keyword with RESULT_OK and finishes.
            BackHandler(true, OnCreateResultAction(this@RoutePlanSelection))
        }
    }

    /**
     * Builds the page over a light grey background, with the toolbar on top and the grid of
     * hot-spot and transport sections below it.
     */
    @Composable
    private fun InitView(){
        val context = LocalContext.current
        // Shared tap handler passed to every grid entry. It stores the given text as the keyword,
        // then triggers the back handler so the activity closes with that keyword set.
        val keywordButtonClickEvent = { it:String ->
            vm.keyword = it
            onBackPressedDispatcher.onBackPressed()
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(247, 247, 247))
                .navigationBarsPadding()
        ){

            InitToolBar()
            // Two columns. Group titles span maxLineSpan, so each takes a whole row and the
            // entries after it start on a fresh row. With five hot spots, for example, the rows
            // hold 2, 2 and 1 entries, and the transport title then begins its own row.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp), //上下间距
                horizontalArrangement = Arrangement.spacedBy(5.dp), //左右间距
            ) {
                // Section header: a 5 by 16 dp orange rounded bar followed by the hot-spot title
                // text.
                item (
                    span = { GridItemSpan(maxLineSpan) },
                    contentType = "GroupTitle"
                ){
                    Row(modifier = Modifier.padding(5.dp)) {
                        Column (
                            modifier = Modifier
                                .border(0.dp,Color.White, RoundedCornerShape(5.dp))
                                .clip(RoundedCornerShape(5.dp))
                                .background(Color(248, 146, 49))
                                .width(5.dp)
                                .height(16.dp)
                        ) {  }
                        Text( text = stringResource(id = R.string.hot_spot), color = Color.Black, fontSize = 18.sp, modifier = Modifier.padding(5.dp,0.dp))
                    }
                }

                // Read from the view model using the composable's context. One grid cell is
                // emitted per element, and all of them share contentType "content", so the grid
                // can reuse their layouts across both sections.
                val hotSpot = vm.getHotSpot(context)
                hotSpot.forEach {
                    item (
                        contentType = "content"
                    ){
                        // LatLngItem receives the shared handler, so whatever string it passes on
                        // a tap becomes the keyword and the screen closes.
                        with(LatLngItem(keywordButtonClickEvent, it)) { invoke() }
                    }
                }

                // Second header, with the same layout as the hot-spot one but titled for
                // transport.
                item (
                    span = { GridItemSpan(maxLineSpan) },
                    contentType = "GroupTitle"
                ) {
                    Row(modifier = Modifier.padding(5.dp)) {
                        Column (
                            modifier = Modifier
                                .border(0.dp,Color.White, RoundedCornerShape(5.dp))
                                .clip(RoundedCornerShape(5.dp))
                                .background(Color(248, 146, 49))
                                .width(5.dp)
                                .height(16.dp)
                        ) {  }
                        Text( text = stringResource(id = R.string.transport), color = Color.Black, fontSize = 18.sp, modifier = Modifier.padding(5.dp,0.dp))
                    }
                }

                val transport = vm.getTransport(context)
                transport.forEach{
                    item (
                        contentType = "content"
                    ){
                        // Uses the same callback as the hot-spot entries, so both sections exit
                        // the same way.
                        with(NameItem(keywordButtonClickEvent, it)) { invoke() }
                    }
                }
            }
        }
    }

    @Composable
    private fun InitToolBar(){

        val density = LocalDensity.current
        // Measured height of the location button, in dp. It starts at 0 and is filled in by
        // onGloballyPositioned after the first layout.
        var appbarHeight by remember {
            mutableStateOf(0.dp)
        }

        // The 40 dp bottom padding reserves room under the card, where the location button is
        // pushed by its translation. graphicsLayer offsets do not change layout size, so without
        // this padding the button would overlap the grid.
        Box(modifier = Modifier.padding(bottom = 40.dp)) {
            Surface(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth(),
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomEnd = 16.dp,
                    bottomStart = 16.dp
                ),
                color = Color(255, 255, 255, 230)
            ){
                Column(Modifier)
                {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding().height(56.dp), contentAlignment = Alignment.TopStart){
                        Image(
                            painterResource(R.drawable.icon_back), "返回",
                            modifier = Modifier
                                .padding(10.dp)
                                .size(30.dp)
                                .align(Alignment.CenterStart)
                                .clickable(onClick = ToolbarBackAction(this@RoutePlanSelection))
                        )
                        // The title comes from the launching intent's "title" extra, and a missing
                        // extra shows an empty title. Width is limited to 45 percent, so long
                        // titles end in an ellipsis instead of running under the back icon.
                        val title = intent.getStringExtra("title")?:""
                        Text(text = title, modifier= Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f), color = Color(42, 42, 42), fontSize = 16.sp, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis)
                    }
                    SearchView()
                    // Extends the card 40 dp below the search row. The location button is aligned
                    // to the card's bottom edge and starts out inside this space.
                    Spacer(Modifier.height(40.dp))
                }
            }

            // Aligned to the bottom of the card and then moved down by its own measured height, so
            // its top edge lands on the card's lower edge. On the first frame appbarHeight is
            // still 0, and the button overlaps the card until the measured height is stored.
            Button(
                onClick = {
                    val loc = location
                    loc?.let {
                        // Joins latitude and longitude with a comma, so 25.0 and 121.5 become
                        // "25.0,121.5". When location is null the keyword keeps its current value,
                        // but the screen still closes.
                        vm.keyword = it.latitude.toString()+","+it.longitude.toString()
                    }
                    onBackPressedDispatcher.onBackPressed()
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onGloballyPositioned { appbarHeight = with(density) { it.size.height.toDp() } }
                    .graphicsLayer { translationY = appbarHeight.toPx() },
                shape = RoundedCornerShape(100),
                elevation = ButtonDefaults.elevation(defaultElevation = 2.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
            ) {
                Image(painter = painterResource(id = R.drawable.icon_location), contentDescription = "All Location")
                Row( verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(5.dp), ) {
                    Text(text = stringResource(id = R.string.my_location), color = Color(42, 42, 42), fontSize = 16.sp, textAlign = TextAlign.Unspecified)
                }
            }
        }
    }

    @Composable
    private fun SearchView(){
        // Remembered so the same requester stays attached to the text field across recompositions.
        val requester = remember {
            FocusRequester()
        }
        // Used by both the keyboard Search action and the pink button to drop focus from the field
        // before the screen closes.
        val manager = LocalFocusManager.current

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_location),
                contentDescription = "地點示意圖",
                modifier = Modifier
                    .padding(start = 15.dp)
                    .size(18.dp)
            )

            Row(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 5.dp)
                    .fillMaxWidth()
                    .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(30.dp))
                    .clip(RoundedCornerShape(30.dp))
                    .background(Color(0xFFF7F7F7)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Bound directly to vm.keyword, so typing edits the same value that grid taps and
                // the location button overwrite. The Search IME action clears focus and then
                // closes the screen, just like the pink search button.
                BasicTextField(
                    value = vm.keyword,
                    onValueChange = { vm.keyword = it },
                    modifier = Modifier
                        .weight(1.0f)
                        .padding(horizontal = 15.dp, vertical = 0.dp)
                        .focusRequester(requester),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = {
                        manager.clearFocus()
                        onBackPressedDispatcher.onBackPressed()
                    }),
                    decorationBox = { innerTextField ->

                        if (vm.keyword.isEmpty()) {

                            // Placeholder shown only while the keyword is empty. It disappears as
                            // soon as the user types or another path sets a value.
                            Text(
                                text = stringResource(id = R.string.key_in_the_destination),
                                color = Color(153, 153, 153),
                                fontSize = 14.sp
                            )
                        }
                        innerTextField()
                    }
                )

                // Pink search button. Its click does nothing beyond clearing focus and closing the
                // screen, so the typed keyword stays in the view model as the result.
                Row(
                    modifier = Modifier
                        .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(30.dp))
                        .clip(RoundedCornerShape(30.dp))
                        .background(Color(243, 54, 153))
                        .padding(horizontal = 20.dp, vertical = 5.dp)
                        .clickable {
                            // Focus is cleared before leaving, so the text field no longer holds
                            // the soft keyboard when the activity finishes.
                            manager.clearFocus()
                            onBackPressedDispatcher.onBackPressed()
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_search),
                        contentDescription = "搜尋示意圖",
                        modifier = Modifier.size(20.dp),
                        tint = Color.White,
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(text = stringResource(id = R.string.search), color = Color.White, fontSize = 16.sp)
                }
            }
        }
    }

}
