/*
 * Shows the points of interest of one tourist area as a scrollable list grouped by scenic name,
 * where each row opens a detail page when tapped. The activity reads the area from its launch
 * intent. The Points composable then asks the view model to load that area's points in the current
 * language, and loads them again whenever a position update changes the coordinates. The view
 * model's list, location and distance text are read during composition, so rows show distance
 * labels once a location is known. Tapping a row fetches its detail through the view model and, on
 * success, hands both the point and the detail to TriggerPage.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.scenicArea.viewModel.PointViewModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel.Point
import com.melvitix.fusing.module.tourist.trigger.TriggerPage
import com.melvitix.fusing.module.tourist.trigger.enumeration.TemplatedType
import com.melvitix.fusing.util.compose.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicAreaPoints : Hilt_ScenicAreaPoints() {
    /**
     * Obtained through the viewModels delegate, so it is scoped to this activity and keeps the
     * point list and last location across configuration changes.
     */
    private val vm: PointViewModel by viewModels()
    private lateinit var model: TouristModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent must carry a TouristModel under the "model" key, or this cast
        // throws before any content is set.
        model = intent.getSerializableExtra("model") as TouristModel
        // Status bar setup runs before the screen layout inside the same content block.
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // The toolbar is placed after the list inside this Box, so it draws on top of the list.
        Box(Modifier, contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Together with the 15dp padding below, this 40dp gap pushes the first group down
                // so it does not start right under the overlapping toolbar.
                Spacer(modifier = Modifier.height(40.dp))
                Column(
                    Modifier.padding(15.dp),
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                    horizontalAlignment = Alignment.Start
                ) { Points() }
            }
            InitToolBar()
        }
    }

    @Composable
    private fun InitToolBar() {
        val mContext = this@ScenicAreaPoints
        Surface(
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .statusBarsPadding()
                .shadow(5.dp)
                .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)),
            color = Color.White
        ) {
            Box {
                // Because size(40) comes before padding(7), the icon draws in the inner 26dp, and
                // the clickable added after the padding makes only that inner area respond.
                Image(
                    painterResource(R.drawable.icon_back),
                    "返回",
                    Modifier
                        .padding(start = 10.dp)
                        .size(40.dp)
                        .padding(7.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // Closing the activity returns to whatever screen launched it.
                            mContext.finish()
                        }
                )
                Text(
                    stringResource(R.string.in_deep_guide),
                    Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

    @Composable
    private fun Points() {
        val list = vm.list
        LazyColumn {
            // Groups follow the first-appearance order of non-empty scenic names. For example,
            // names "A", "", "A", "B" give group A with two points, group B with one, and the
            // closing other group with the unnamed point.
            list.map { it.scenicName }
                .distinct()
                .filter { it.isNotEmpty() }
                .forEach {
                    item {
                        PointGroup(it,
                            list.filter { st -> st.scenicName == it })
                    }
                }
            // This group is always emitted, even when every point has a scenic name, and then
            // shows only its heading.
            item {
                PointGroup(
                    stringResource(R.string.other_points),
                    list.filter { it.scenicName == "" }
                )
            }
        }
        // Each position reported by InitLocation is stored in the view model. That value keys the
        // reload below and also turns on the distance labels in every row.
        InitLocation { vm.location = it }
        // Reload the points whenever the current position changes
        LaunchedEffect(key1 = vm.location?.latitude, key2 = vm.location?.longitude) {
            vm.getData(lang, model.area_id)
        }
    }

    @Composable
    fun PointGroup(title: String, list: List<Point>) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                title,
                Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                color = Color(42, 42, 42),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            list
                .forEach { PointItem(it) }
        }
        Spacer(modifier = Modifier.height(30.dp))
    }

    @Composable
    private fun PointItem(point: Point = Point()) {
        val mContext = LocalContext.current
        // A loading flag for each row, remembered across recompositions. It is set when the card
        // is tapped and shows the LoadingDialog at the end of this row.
        var isLoading by remember {
            mutableStateOf(false)
        }
        // The shadow is applied to the outer bounds before the 4dp padding, and the clip and white
        // background come after it, so the card sits inset within its own shadow. The clickable
        // comes last and covers the whole card.
        Box(
            modifier = Modifier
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
                .clickable {
                    isLoading = true
                    // The flag is cleared before the result is checked, so the dialog closes on
                    // both success and failure. A null detail shows a short toast instead of
                    // opening a page.
                    vm.getDetail(lang, point.contentId) {
                        isLoading = false
                        if (it != null) {
                            val intent = Intent(mContext, TriggerPage::class.java)
                            // The tapped point and its fetched detail travel to TriggerPage under
                            // the "pointModel" and "detailModel" keys.
                            intent.putExtra("pointModel", point)
                            intent.putExtra("detailModel", it)
                            startActivity(intent)
                        } else Toast.makeText(this@ScenicAreaPoints, "詳細內容讀取失敗", Toast.LENGTH_SHORT).show()
                    }
                }
        ) {
            Row(
                Modifier.padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painterResource(
                        when (point.templateId) {
                            TemplatedType.AUDIO.typeId -> R.drawable.icon_point_voice
                            TemplatedType.VIDEO.typeId -> R.drawable.icon_point_video
                            TemplatedType.PHOTO.typeId -> R.drawable.icon_point_news
                            TemplatedType.SCENIC_LIST.typeId,
                            TemplatedType.SHOP_LIST.typeId,
                            TemplatedType.COUPON_LIST.typeId -> R.drawable.icon_point_list

                            TemplatedType.SCENIC.typeId,
                            TemplatedType.SHOP.typeId,
                            TemplatedType.COUPON.typeId -> R.drawable.icon_point_unit_point

                            else -> R.drawable.icon_point_bell
                        }
                    ),
                    "${point.name} 示意圖",
                    Modifier.size(20.dp)
                )
                // A 1dp by 15dp grey spacer acts as a vertical divider between the icon and the
                // name.
                Spacer(
                    Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xffD7D7D7)),
                )
                Text(
                    point.name,
                    Modifier.weight(1f),
                    color = Color(0xff333333),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Rows show no distance until the first location arrives. After that, the text
                // comes from the view model's getDistance for this point.
                if (vm.location != null) {
                    Row(
                        Modifier.padding(5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painterResource(R.drawable.icon_find_tour),
                            "距離圖示", Modifier.size(15.dp)
                        )
                        Text(
                            text = vm.getDistance(point),
                            Modifier.padding(start = 5.dp),
                            color = Color(0xff686868),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
        // The dialog is emitted after the card only while this row's request is pending.
        if (isLoading) LoadingDialog()
    }
}
