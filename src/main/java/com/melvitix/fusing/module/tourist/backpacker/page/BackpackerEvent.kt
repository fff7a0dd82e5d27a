/*
 * Shows the recommended events for a backpacker route in a Compose screen. onCreate reads the
 * BackpackerModel passed in the intent, asks BackpackerViewModel to load events for its attraction
 * ids, and then sets the content. InitView stacks a scrolling-free column of event cards under a
 * floating toolbar. Event reads vm.events and renders one EventItem per entry, and tapping an item
 * opens EventContent with that event.
 */
package com.melvitix.fusing.module.tourist.backpacker.page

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.event.EventContent
import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.module.tourist.backpacker.viewModel.BackpackerViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint

/**
 * 背包客 推荐活动
 */
@AndroidEntryPoint
class BackpackerEvent : Hilt_BackpackerEvent() {
    private val vm: BackpackerViewModel by viewModels()
    private lateinit var model: BackpackerModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent must carry a BackpackerModel under the key "model"; a missing or
        // differently typed extra makes this cast throw and the activity fails to start.
        model = intent.getSerializableExtra("model") as BackpackerModel
        // When attractionIds is null no request is made, so Event later finds no events and draws
        // nothing below the toolbar.
        model.attractionIds?.apply {
            vm.getEvent(lang, this)
        }
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    /**
     * 渲染UI
     */
    @Composable
    private fun InitView() {
        // Children of the Box are drawn in order, so the toolbar added last sits on top of the
        // event column rather than being pushed down by it.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The first card starts 70dp from the top, which is this 40dp plus the 30dp spacer
                // inside Event.
                Spacer(modifier = Modifier.height(40.dp))
                // This 15dp horizontal padding adds to the 15dp inside Event, so cards are inset
                // 30dp from each screen edge.
                Column(
                    modifier = Modifier.padding(horizontal = 15. dp, vertical = 0.dp),
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Event()
                }
            }
            InitToolBar()
        }
    }

    /**
     * 自定义标题栏
     */
    @Composable
    private fun InitToolBar() {
        // Only the bottom corners are rounded (16dp), so the bar looks attached to the top edge of
        // the screen.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .statusBarsPadding()
                .shadow(5.dp)
                .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)),
            color = Color.White
        ) {
            Box() {
                //返回按钮
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(40.dp)
                        .padding(7.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // Closing the activity returns to whatever screen launched it.
                            finish()
                        },
                    contentDescription = "返回"
                )
                //title
                Text(
                    text = stringResource(R.string.special_event),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }

    /**
     * 特别活动
     */
    @Composable
    private fun Event() {
        val temp = vm.events
        // Returning early emits nothing, including the 30dp spacer, so an empty or unloaded list
        // leaves only the toolbar visible.
        if (temp.isNullOrEmpty()) return
        Column(
            modifier = Modifier.padding(horizontal = 15. dp, vertical = 0.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(30.dp))
            temp.forEach {
                EventItem(it)
            }
        }
    }

    /**
     * 活动子项
     */
    @Composable
    private fun EventItem(model: EventModel) {
        val context = LocalContext.current
        // The whole card is the tap target and reuses the key "model" for the extra, the same key
        // this activity reads from its own intent.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .shadow(4.dp, shape = RoundedCornerShape(16.dp))
                .background(Color.White)
                .clickable {
                    val intent = Intent(context, EventContent::class.java)
                    intent.putExtra("model", model)
                    context.startActivity(intent)
                },
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The image area is a fixed 110dp square, and the text column takes the rest of the
            // row width.
            Box(
                modifier = Modifier.size(110.dp)
            ) {
                // The placeholder is drawn first and AsyncImage is layered over it, so the
                // placeholder shows while the cover loads or if it never loads.
                DefaultImage(type = DefaultImageType.SQUARE)
                // Crop scales the cover to fill the 110dp square and trims whatever overflows, and
                // crossfade fades the image in when it arrives.
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(model.imagesCover)
                        .crossfade(true)
                        .build(),
                    contentDescription = "Banner",
                    contentScale = ContentScale.Crop,
                )
            }
            // weight(1f) gives this column all the width left after the image, so long text
            // ellipsizes instead of pushing the row wider.
            Column(
                modifier = Modifier
                    .padding(15.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Dates are shown as "begin~end" on a single pink line, and the line is cut with
                // an ellipsis if it is too long.
                Text(
                    text = "${model.dateBegin}~${model.dateEnd}",
                    color = Color(243,53,153),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Titles can take up to two lines before they are ellipsized.
                Text(
                    text = model.title,
                    modifier = Modifier
                        .padding(top = 5.dp),
                    color = Color(42, 42, 42),
                    fontSize = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }
}
