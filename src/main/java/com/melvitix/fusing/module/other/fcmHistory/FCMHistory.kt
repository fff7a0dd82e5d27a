/*
 * Shows a scrolling list of TouristModel.Point entries held by FCMHistoryViewModel, each drawn as
 * a white rounded card with an icon, a divider, the point's name and its formatted triggedTime.
 * The activity obtains the view model through Hilt and hands composition to setContent. The first
 * composition asks the view model to load, and the list then reads vm.list by index.
 */
package com.melvitix.fusing.module.other.fcmHistory

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.fcmHistory.viewModel.FCMHistoryViewModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.util.timeLogFormat
import dagger.hilt.android.AndroidEntryPoint
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.statusBarsPadding

@AndroidEntryPoint
class FCMHistory : Hilt_FCMHistory() {

    /**
     * Scoped to this activity by viewModels(), so the instance and its list outlive configuration
     * changes.
     */
    private val vm: FCMHistoryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The status bar setup is composed ahead of the page content.
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // Keyed on Unit, so the load runs once when InitView enters composition and is not
        // repeated on recomposition.
        LaunchedEffect(key1 = Unit) {
            vm.getAll()
        }

        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            InitToolBar()
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                state = rememberLazyListState(),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 5.dp)) {

                // Rows are addressed by position with no stable key, so each row's state follows
                // its index rather than its Point.
                items(vm.list.size) {
                    val point = vm.list[it]
                    ItemView(point)
                }

            }
        }

        // Composed after the Column as a sibling, outside the scrolling list.
        InitLocation()

    }

    @Composable
    private fun InitToolBar() {
        val context = LocalContext.current
        // The shadow is applied before the clip in the Surface modifier below, and only the bottom
        // corners are rounded to 16.dp, so the bar's top stays square.
        val modifier = Modifier.background(Color.Transparent).shadow(5.dp)

        Surface(modifier = modifier.clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp))) {
            InitToolBarContent(context, this@FCMHistory)
        }
    }

    @Composable
    private fun ItemView(point: TouristModel.Point) {
        val context = LocalContext.current
        // The order matters: the outer padding leaves room for the shadow, and clip comes before
        // background so the white fill keeps the 15 percent corners. ARGB 0x80 and 0x40 alpha give
        // roughly 50% and 25% black shadows.
        val modifier = Modifier
            .padding(5.dp)
            .shadow(elevation = 2.dp, RoundedCornerShape(15), ambientColor = Color(0x80000000), spotColor = Color(0x40000000))
            .clip(RoundedCornerShape(15))
            .background(Color.White)
        Row(
            modifier = modifier
                .padding(10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(painter = painterResource(id = R.drawable.icon_news), contentDescription = "在地新鮮事示意圖"
                , modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 3.dp)
                    .size(20.dp)
            )

            // A 1.dp by 20.dp light gray bar with 10.dp on each side acts as a vertical divider.
            Spacer(modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 3.dp)
                .height(20.dp)
                .width(1.dp)
                .background(Color(215, 215, 215))
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                // A long name is cut at two lines with no ellipsis.
                Text(text = point.name, color = Color(0xff444444), fontSize = 17.sp, maxLines = 2)

                Row(modifier = Modifier.padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                    // fillMaxWidth with TextAlign.End pushes the time to the right edge, and a
                    // single line ends in an ellipsis when it overflows.
                    Text(text = timeLogFormat(point.triggedTime, context), modifier = Modifier.fillMaxWidth()
                        , color = Color(0xff686868), fontSize = 12.sp, textAlign = TextAlign.End, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }

    /**
     * Only the preview tooling calls this, so the unused warning is suppressed.
     */
    @Suppress("UNUSED")
    @Composable
    @Preview
    private fun ItemViewPreview() {
        // Point is built with its no-argument constructor, and fields are set afterwards because
        // they are mutable.
        val point = TouristModel.Point()
        point.name = "測試測試測試"
        point.triggedTime = "2023-09-01 08:00:00"
        ItemView(point)
    }


    @Composable
    private fun InitToolBarContent(context: Context, owner: FCMHistory) {
        Box(Modifier.fillMaxWidth().statusBarsPadding().height(56.dp)) {
            Image(
                painter = painterResource(id = R.drawable.icon_back),
                contentDescription = "返回",
                modifier = Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart)
                    .clickable { owner.finish() }
            )
            Text(text = context.getString(R.string.profile_fcm_history), modifier = Modifier.align(Alignment.Center), fontSize = 18.sp)
        }
    }
}
