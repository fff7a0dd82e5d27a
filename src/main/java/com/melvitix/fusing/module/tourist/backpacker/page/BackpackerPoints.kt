/*
 * Shows the GPS points of a BackpackerModel passed in through the intent as a list of tappable
 * cards. onCreate reads the model before setContent, and every composable below reads it
 * afterwards. Each location id is resolved to a point through the view model. Tapping a card asks
 * the view model for that point's detail, showing a loading dialog until the callback returns. On
 * success it opens TriggerPage with both the point and the detail; on failure it shows a toast.
 */
package com.melvitix.fusing.module.tourist.backpacker.page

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
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.module.tourist.backpacker.viewModel.BackpackerViewModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.trigger.TriggerPage
import com.melvitix.fusing.module.tourist.trigger.enumeration.TemplatedType
import com.melvitix.fusing.util.compose.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BackpackerPoints : Hilt_BackpackerPoints() {
    private val vm: BackpackerViewModel by viewModels()
    /**
     * Assigned in onCreate before setContent, so the composables that read it always see an
     * initialised value.
     */
    private lateinit var model: BackpackerModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires the launching intent to carry a BackpackerModel under "model"; a missing or
        // differently typed extra makes this non-null cast throw.
        model = intent.getSerializableExtra("model") as BackpackerModel

        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() = Box {
        Column {
            Spacer(Modifier.height(40.dp))
            Column(
                modifier = Modifier.padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Points()
            }
        }
        InitToolBar()
    }

    @Composable
    private fun InitToolBar() = Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .statusBarsPadding()
            .shadow(5.dp)
            .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)),
        color = Color.White
    ) {
        Box {
            // size(40) followed by padding(7) draws the icon at 40 - 2×7 = 26dp, and because
            // clickable comes after that padding, only the inner 26dp area responds to taps.
            Image(
                painter = painterResource(R.drawable.icon_back),
                contentDescription = "返回",
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(40.dp)
                    .padding(7.dp)
                    .align(Alignment.CenterStart)
                    .clickable { finish() }
            )
            Text(
                text = stringResource(R.string.in_deep_guide),
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(),
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }

    @Composable
    private fun Points() {
        // mapNotNull drops every id for which getPoint returns null, so the list can be shorter
        // than gpsLocationIds. A null id list yields null points.
        val points = model.gpsLocationIds?.mapNotNull {
            vm.getPoint(lang, it)
        }
        // When there are no ids or none resolve, nothing is rendered below the toolbar.
        if (!points.isNullOrEmpty()) {
            Column(modifier = Modifier.padding(bottom = 30.dp)) {
                Spacer(Modifier.height(30.dp))
                for (point in points) {
                    PointItem(point)
                }
            }
        }
    }

    @Composable
    private fun PointItem(point: TouristModel.Point = TouristModel.Point()) {
        val context = LocalContext.current
        // Loading state is remembered per card, so each item controls its own dialog. It is set on
        // tap and cleared when the detail callback runs.
        var isLoading by remember { mutableStateOf(false) }
        Box(
            modifier = Modifier
                .padding(vertical = 5.dp)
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
                    // The callback receives the detail or null. isLoading is reset first so the
                    // dialog closes on both success and failure.
                    vm.getDetail(lang, point.contentId) {
                        isLoading = false
                        if (it != null) startActivity(
                            Intent(context, TriggerPage::class.java).apply {
                                // The tapped point and the fetched detail travel together as
                                // extras, under "pointModel" and "detailModel".
                                putExtra("pointModel", point)
                                putExtra("detailModel", it)
                            })
                        else Toast
                            .makeText(this@BackpackerPoints, "詳細內容讀取失敗", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
        ) {
            Row(Modifier.padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(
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
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                // A 1dp by 15dp grey bar with 5dp on each side, acting as a vertical divider
                // between the icon and the name.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xffd7d7d7))
                )
                // weight(1f) gives the name whatever width remains after the icon, divider and
                // distance block. maxLines 1 with ellipsis keeps long names from pushing the
                // distance off the row.
                Text(
                    text = point.name,
                    modifier = Modifier.weight(1f),
                    color = Color(0xff333333),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The distance block appears only once the view model holds a location;
                // getDistance supplies the text for this point.
                if (vm.location != null) Row(
                    modifier = Modifier.padding(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_find_tour),
                        contentDescription = "距離圖示",
                        modifier = Modifier.size(15.dp)
                    )
                    Text(
                        text = vm.getDistance(point),
                        modifier = Modifier.padding(start = 5.dp),
                        color = Color(0xff686868),
                        fontSize = 12.sp
                    )
                }
            }
        }
        // The dialog is emitted beside the card and stays up while this item's detail request is
        // pending.
        if (isLoading) LoadingDialog()
    }
}
