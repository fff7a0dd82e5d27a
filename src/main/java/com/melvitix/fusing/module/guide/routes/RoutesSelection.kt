/*
 * Builds a full-screen Compose picker for a route point, backed by the activity-scoped
 * RoutesViewModel. The user can pick a point in three ways: a cell from the hot-spot or transport
 * grids, the current-location button, or the search field. The grid and the location button write
 * a RoutesSelectModel into vm.selected and then dispatch a back press. The BackHandler registered
 * in onCreate catches that back press and returns the choice (OnCreateResultAction). The search
 * text lives in vm.keyword, and both the keyboard action and the search button close the picker
 * with it.
 */
package com.melvitix.fusing.module.guide.routes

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.routes.model.RoutesSelectModel
import com.melvitix.fusing.module.guide.routes.viewModel.RoutesViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RoutesSelection : Hilt_RoutesSelection() {
    /**
     * Comes from viewModels(), so keyword and selected live in this ViewModel rather than in
     * composable state and survive recomposition and configuration changes.
     */
    internal val vm: RoutesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw under the status and navigation bars, which is why statusBarsPadding
        // and navigationBarsPadding are applied explicitly further down.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            InitStatusBar()
            InitView()
            InitLocation()
            // Catches every back press, including the ones dispatched from this class through
            // onBackPressedDispatcher.onBackPressed(), and returns the selection or the keyword
            // as "target" before finishing, so each selection path ends here.
            BackHandler(enabled = true, onBack = OnCreateResultAction(this@RoutesSelection))
        }
    }

    @Composable
    private fun InitView() {
        val context = LocalContext.current

        // Shared by every hot-spot and transport cell: it stores the tapped model first, then
        // triggers the back press that closes the screen, so the value is set before finish runs.
        val keywordButtonClickEvent = { tmp: RoutesSelectModel ->
            vm.selected = tmp
            onBackPressedDispatcher.onBackPressed()
        }

        Column(
            modifier = Modifier.fillMaxSize()
                .background(color = Color(0xFFF7F7F7))
                .navigationBarsPadding()
        ) {
            InitToolBar()

            // Two fixed columns; ordinary cells fill left to right, while the group headers span
            // both columns.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),// 行间距
                horizontalArrangement = Arrangement.spacedBy(5.dp)// 列间距
            ) {
                // Spanning both columns forces the header onto its own row. For example, three hot
                // spots fill row one and the left cell of row two, and the transport header below
                // then starts a fresh row instead of taking the empty right cell.
                item(span = { GridItemSpan(2) }, contentType = "GroupTitle") {
                    Text(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                        text = stringResource(id = R.string.search_history),
                        textAlign = TextAlign.Start,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // Called inside the grid content lambda, so the list is fetched again whenever
                // that content is recomposed; each returned model becomes one half-width cell.
                vm.getHotSpot(context).forEach { keyword ->
                    item(contentType = "content") {
                        KeywordCardContent(keywordButtonClickEvent, keyword)(this)
                    }
                }
                item(span = { GridItemSpan(2) }, contentType = "GroupTitle") {
                    Text(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                        text = stringResource(id = R.string.public_transportation),
                        textAlign = TextAlign.Start,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // Same pattern as the hot-spot group, but with the transport list; these cells
                // share the same click lambda.
                vm.getTransport(context).forEach { keyword ->
                    item(contentType = "content") {
                        KeywordChipContent(keywordButtonClickEvent, keyword)(this)
                    }
                }
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        val density = LocalDensity.current
        // Holds the measured height of the location button in dp; it starts at 0, so the button is
        // not shifted on the first frame.
        var offset by remember { mutableStateOf(0.dp) }

        // The Button is aligned to the bottom of the Surface and then pushed down by half its
        // height, so its lower half sticks out below the Surface; these 40dp of bottom padding
        // reserve room for that overhang.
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
                color = Color(red = 255, green = 255, blue = 255, alpha = 230)
            ) {
                Column(modifier = Modifier) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .statusBarsPadding()
                            .height(56.dp)
                    ) {
                        Image(
                            modifier = Modifier
                                .padding(10.dp)
                                .size(30.dp)
                                .align(Alignment.CenterStart)
                                .clickable(onClick = { onBackPressedDispatcher.onBackPressed() }),
                            painter = painterResource(R.drawable.icon_back),
                            contentDescription = "返回"
                        )
                        // Limited to 45% of the width and ellipsized so that a long title stays
                        // clear of the back icon at the start.
                        Text(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxWidth(0.45f),
                            text = intent.getStringExtra("title") ?: "",
                            fontSize = 16.sp,
                            color = Color(0xFF2A2A2A),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    SearchView()
                    // Leaves empty space at the bottom of the Surface where the top half of the
                    // overlapping location button sits.
                    Spacer(modifier = Modifier.height(40.dp))
                }
            }
            Button(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onGloballyPositioned { layoutCoordinates ->
                        offset = with(density) {
                            layoutCoordinates.size.height.toDp()
                        }
                    }
                    // Shift the button down by half its height so it overlaps the toolbar edge
                    .graphicsLayer {
                        // translationY is in pixels, so half of the dp offset is converted back
                        // through the graphics layer's density.
                        translationY = (offset / 2).toPx()
                    },
                onClick = {
                    val location = location
                    if (location != null) {
                        // The label is the localized my_location string, so the caller receives
                        // the text shown on the button together with the coordinates.
                        vm.selected = RoutesSelectModel(
                            getString(R.string.my_location),
                            location.latitude,
                            location.longitude
                        )
                    }
                    onBackPressedDispatcher.onBackPressed()
                },
                elevation = ButtonDefaults.elevation(defaultElevation = 2.dp),
                shape = RoundedCornerShape(100),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
            ) {
                Row {
                    Icon(
                        painter = painterResource(R.drawable.icon_navigation),
                        contentDescription = "導航示意圖",
                        modifier = Modifier.size(20.dp),
                        tint = Color(0xFF2A2A2A),
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = stringResource(R.string.my_location),
                        color = Color(0xFF2A2A2A),
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }

    @Composable
    private fun SearchView() {
        // Remembered, so the same requester stays attached to the text field across
        // recompositions.
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                modifier = Modifier
                    .padding(start = 15.dp)
                    .size(18.dp),
                painter = painterResource(id = R.drawable.icon_location),
                contentDescription = "地點示意圖"
            )
            Row(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 5.dp)
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = Color(0xFFE7E7E7),
                        shape = RoundedCornerShape(30.dp)
                    )
                    .clip(RoundedCornerShape(30.dp))
                    .background(Color(0xFFF7F7F7)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Reads from and writes to vm.keyword on every change, so the field content lives
                // in the ViewModel and the returned keyword is the latest text.
                BasicTextField(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 15.dp, vertical = 0.dp)
                        .focusRequester(focusRequester),
                    value = vm.keyword,
                    onValueChange = { vm.keyword = it },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(
                        onSearch = SearchViewKeyboardAction(focusManager, this@RoutesSelection)
                    ),
                    decorationBox = { innerTextField ->
                        if (vm.keyword.isEmpty()) Text(
                            text = stringResource(R.string.key_in_the_destination),
                            color = Color(0xFF999999),
                            fontSize = 14.sp
                        )
                        innerTextField()
                    }
                )
                // A pill-shaped button that does the same as the keyboard's Search action. Because
                // clickable comes before padding in the modifier chain, taps register across the
                // whole pill, including the 20dp horizontal and 5dp vertical padding.
                Row(
                    modifier = Modifier
                        .border(
                            width = 1.dp,
                            color = Color(0xFFE7E7E7),
                            shape = RoundedCornerShape(30.dp)
                        )
                        .clip(RoundedCornerShape(30.dp))
                        .background(Color(0xFFF33699))
                        // Matches the keyboard path: focus is cleared first, then the picker closes
                        // with the keyword, so both search triggers behave the same.
                        .clickable(onClick = SearchViewClearAction(focusManager, this@RoutesSelection))
                        .padding(horizontal = 20.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_search),
                        contentDescription = "搜尋示意圖",
                        modifier = Modifier.size(20.dp),
                        tint = Color.White,
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = stringResource(R.string.search),
                        color = Color.White,
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }
}
