/*
 * Shows events as a pull-to-refresh list grouped by section, where each section gets a sticky
 * quarter header and then one card per event. InitView creates the view model and a list state and
 * hands both to EventView. EventView draws whatever vm.items holds, starts a first load under a
 * loading mask, and once that data arrives scrolls the list to the current quarter. Tapping a card
 * opens EventContent with the model as an extra, so the model must fit an Intent extra.
 */
package com.melvitix.fusing.module.find.event

import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.module.find.event.viewModel.EventViewModel
import com.melvitix.fusing.util.compose.LoadingMask
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Event:BasePage() {
    /**
     * Assigned in InitView before EventView runs, and EventView reads it from both refresh paths,
     * so EventView must only be composed from InitView.
     */
    lateinit var vm: EventViewModel

    @Composable
    override fun InitView(callback:()->Unit){
        super.InitView()
        vm = viewModel()
        // Created here and passed down so that the delayed auto-scroll in EventView moves the same
        // list that is on screen.
        val state = rememberLazyListState()
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start){
                Spacer(modifier = Modifier.height(10.dp))
                EventView(state,vm.items)
            }
        }

    }

    /**
     * Each map entry becomes one sticky header plus one row per model, so a section with n models
     * takes n + 1 list positions; the scroll logic below counts positions the same way.
     */
    @OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
    @Composable
    private fun EventView(state:LazyListState,map:Map<Int,List<EventModel>>,isPreview:Boolean = false){
        // refreshing drives the pull indicator, while loadingMaskVisible only covers the first
        // load started by the LaunchedEffect.
        var refreshing by remember {  mutableStateOf(false) }
        var loadingMaskVisible by remember {  mutableStateOf(false) }
        val coroutineScope = rememberCoroutineScope()
        val refreshState = rememberPullRefreshState(refreshing, onRefresh = {
            coroutineScope.launch {
                refreshing = true
                // The completion clears refreshing, so the indicator stays up until getData
                // reports back.
                vm.getData(lang = lang, callback = { refreshing = false })
            }
        })

        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(refreshState)
                .clipToBounds()
                .background(
                    androidx.compose.ui.graphics.Color(
                        0xFFF7F7F7
                    )
                )

        ) {
            // A 1dp vertical line drawn before the LazyColumn, so the list's header and cards are
            // painted over it wherever they overlap.
            Spacer(
                modifier = Modifier
                    .padding(start = 30.dp)
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(
                        androidx.compose.ui.graphics.Color(
                            0xFFD7D7D7
                        )
                    )
            )
            LazyColumn(
                state = state,
                contentPadding = PaddingValues(bottom = 50.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Headers and rows are emitted in the map's own iteration order, which sets the
                // list positions the scroll step relies on.
                map.forEach { section, groups ->
                    stickyHeader {
                        EventHeaderItem(section)
                    }

                    items(groups.size) { index ->
                        EventItem(groups[index])
                    }
                }
            }
            PullRefreshIndicator(refreshing, refreshState, Modifier.align(Alignment.TopCenter))

            androidx.compose.animation.AnimatedVisibility(
                visible = loadingMaskVisible,
                modifier = Modifier.align(Alignment.Center)
            ) {
                LoadingMask()
            }
        }
        // With a Unit key this runs once when EventView enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
                loadingMaskVisible = true
                vm.getData(lang, callback = { data ->
                    loadingMaskVisible = false
                    //delay 1秒後捲到目前季度
                    coroutineScope.launch {
                        // Waits one second after the data arrives before scrolling to the current
                        // quarter.
                        delay(1000)
                        // Calendar.MONTH counts from zero, so 0 to 2 is January to March and 9 to
                        // 11 is October to December.
                        val month = Calendar.getInstance().get(Calendar.MONTH)
                        val indexList = ArrayList<Int>()
                        // Records the list position of each section header. For example, sections
                        // with 3 and 2 models give indexList [0, 4], because index goes 0, then 0
                        // + 1 + 3 = 4.
                        var index = 0
                        data?.entries?.forEach {
                            indexList.add(index)
                            val size = it.value.size
                            index++
                            index += size
                        }
                        // The quarter picks the first, second, third or fourth header position. If
                        // the data has fewer sections, getOrNull returns null and no scroll
                        // happens; in May (month 4) the example above scrolls to item 4.
                        when (month) {
                            0, 1, 2 -> {
                                indexList.getOrNull(0)?.let { state.animateScrollToItem(it) } }
                            3, 4, 5 -> indexList.getOrNull(1)?.let { state.animateScrollToItem(it) }
                            6, 7, 8 -> indexList.getOrNull(2)?.let { state.animateScrollToItem(it) }
                            9, 10, 11 -> indexList.getOrNull(3)?.let { state.animateScrollToItem(it) }
                        }
                    }
                })
        }
    }

    @Preview
    @Composable
    private fun EventHeaderItem(section: Int){
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    androidx.compose.ui.graphics.Color(
                        0xFFF7F7F7
                    )
                )
        ){
            Column() {
                val title = when(section){
                    0,4 -> "${context.getString(R.string.tour_jan)}-${context.getString(R.string.tour_mar)}"
                    1,5 -> "${context.getString(R.string.tour_apr)}-${context.getString(R.string.tour_jun)}"
                    2,6 -> "${context.getString(R.string.tour_jul)}-${context.getString(R.string.tour_sep)}"
                    3,7 -> "${context.getString(R.string.tour_oct)}-${context.getString(R.string.tour_dec)}"
                    else -> ""
                }
                Text(title,
                    modifier = Modifier
                        .padding(vertical = 10.dp, horizontal = 0.dp),
                    fontSize = 20.sp )
                // A short colored bar drawn under the quarter title.
                Spacer(
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .width(24.dp)
                        .height(2.dp)
                        .background(Color(0xFFF33699))
                )
            }
            val calendar = Calendar.getInstance()
            calendar.setTime(Date())
            // Integer division gives the year offset. Section 5 gives 5/4 = 1, so it shows next
            // year with an April–June title, while sections 0 to 3 add nothing.
            val year = calendar.get(Calendar.YEAR).plus(section/4)
            Text(text = year.toString(),
                modifier = Modifier.align(Alignment.CenterEnd),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold)
        }
    }

    @Preview
    @Composable
    private fun EventItem(model: EventModel){
        val context = LocalContext.current
        // The shadow comes before the clip in the chain, so it is drawn outside the clipped area
        // with the same rounded shape. The 4dp padding leaves room for it.
        Box(
            Modifier
                .shadow(4.dp, RoundedCornerShape(25), ambientColor = Color(0x29000000), spotColor = Color(0x29000000))
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(androidx.compose.ui.graphics.Color.White)
                .fillMaxWidth()
                .clickable {
                    // The whole model goes in as the "model" extra, so EventContent gets the data
                    // directly.
                    val intent = Intent(context, EventContent::class.java)
                    intent.putExtra("model",model)
                    context.startActivity(intent)
                }
        ){
            Column(
                modifier = Modifier
                    .padding(15.dp),
            ) {
                // Shows dateBegin and dateEnd exactly as stored, joined by a dash, with no
                // reformatting.
                Text(
                    modifier = Modifier.padding(vertical = 5.dp, horizontal = 0.dp),
                    text = "${model.dateBegin}-${model.dateEnd}",
                    color = Color(0xFFF33699),
                    fontSize = 10.sp
                )
                Text(
                    text = model.title,
                    color = androidx.compose.ui.graphics.Color(
                        0xFF333333
                    ),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }

    @Preview
    @Composable
    private fun EventHeaderItemPreview(){
        EventHeaderItem(0)
    }

    @Preview
    @Composable
    private fun EventItemPreview(){
        // A hand-filled sample model for the design preview, so the card can be rendered without
        // loading data.
        val model = EventModel()
        model.let {
            it.title = "測試標題"
            it.dateBegin = "2023-01-01"
            it.dateEnd = "2023-05-31"
        }
        EventItem(model)
    }



}
