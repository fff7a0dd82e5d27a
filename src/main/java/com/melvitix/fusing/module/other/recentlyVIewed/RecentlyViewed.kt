/*
 * Shows the user's recently viewed places as a scrollable list of cards in a Compose activity
 * backed by a Hilt-provided view model. On first composition the screen asks the view model to
 * load all entries for the current lang, then reads vm.list to show the count and build one card
 * per entry. Each card takes its cover image URL and distance text from the view model. The
 * distance appears only when both a location and the entry's coordinates are present.
 */
package com.melvitix.fusing.module.other.recentlyVIewed

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.recentlyVIewed.model.RecentlyViewedModel
import com.melvitix.fusing.module.other.recentlyVIewed.viewModel.RecentlyViewedViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.statusBarsPadding

// 最近檢視
@AndroidEntryPoint
class RecentlyViewed : Hilt_RecentlyViewed() {
    /**
     * Scoped to the activity through viewModels(), so the loaded list outlives configuration
     * changes even though the composition is rebuilt.
     */
    private val vm: RecentlyViewedViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // InitStatusBar is emitted before InitView, so the status bar setup is part of the same
        // composition as the screen content.
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // The Unit key makes the load run once per composition rather than on every recomposition;
        // a recreated activity starts a new composition and loads again.
        LaunchedEffect(Unit) {
            vm.getAll(lang)
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            InitToolBar()

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Uses vm.list.size as the format argument, so the label and the list below come
                // from the same collection.
                Text(
                    text = stringResource(id = R.string.item_count, vm.list.size),
                    color = Color(0xFF686868),
                    fontSize = 10.sp
                )
                LazyColumn(
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(0.dp, 5.dp)
                ) {
                    // Items are addressed by index, so the card at position n always shows
                    // vm.list[n].
                    items(vm.list.count()) {
                        ItemView(model = vm.list[it])
                    }
                }
            }
        }

        // Called after the main column, so whatever it emits sits after the toolbar and list in
        // this composition.
        InitLocation()
    }

    @Composable
    private fun InitToolBar() {
        val context = LocalContext.current
        val modifier = Modifier
            .background(Color.Transparent)
            .shadow(5.dp)

        // RoundedCornerShape takes corners in the order top-start, top-end, bottom-end,
        // bottom-start, so only the bottom two corners are rounded by 16dp under the 5dp shadow.
        Surface(
            modifier = modifier.clip(
                RoundedCornerShape(
                    0.dp,
                    0.dp,
                    16.dp,
                    16.dp
                )
            )
        ) {
            // Passes the activity itself as owner, so the toolbar content can act on this screen.
            InitToolBarContent(context = context, owner = this@RecentlyViewed)
        }
    }

    @Composable
    internal fun ItemView(
        model: RecentlyViewedModel,
        isPreview: Boolean = false
    ) {
        val context = LocalContext.current

        // Modifier order matters here: the 5dp outer padding leaves room for the shadow, and the
        // 2dp inner padding keeps the clipped white card inside it. RoundedCornerShape(15) is a
        // percentage of the shorter side, so on the 100dp-tall card the clip radius works out to
        // 15dp.
        Row(
            modifier = Modifier
                .padding(5.dp)
                .shadow(
                    2.dp,
                    RoundedCornerShape(15),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(2.dp)
                .clip(RoundedCornerShape(15))
                .background(Color.White)
                .fillMaxWidth()
                .height(100.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Box stacks later children on top, so the square placeholder stays beneath the
            // network image and shows until the image is drawn.
            Box(modifier = Modifier.size(100.dp), contentAlignment = Alignment.TopStart) {
                DefaultImage(type = DefaultImageType.SQUARE)

                // The preview has no network image, only the placeholder
                if (!isPreview) {
                    AsyncImage(
                        model =
                        ImageRequest.Builder(context)
                            .data(vm.getCoverImageUrl(lang, model))
                            .crossfade(true)
                            .build(),
                        contentDescription = "收藏封面圖",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The weight pushes the open-time row to the bottom of the 100dp card, and a name
                // longer than two lines is cut off.
                Text(
                    text = model.name,
                    Modifier.weight(1f),
                    color = Color(0xFF444444),
                    fontSize = 16.sp,
                    maxLines = 2
                )
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // The weight lets the open time take whatever width the distance chip leaves,
                    // ending in an ellipsis when it does not fit.
                    Text(
                        text = model.openTime,
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF686868),
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // All three nulls are checked here, so getDistance is only called when both
                    // ends of the distance are known.
                    if (null != location && null != model.latitude && null != model.longitude) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.icon_distance),
                                contentDescription = "距離圖示",
                                modifier = Modifier.size(15.dp)
                            )
                            Text(
                                text = vm.getDistance(model, location),
                                modifier = Modifier.padding(start = 5.dp),
                                color = Color(0xFF2A2A2A),
                                fontSize = 10.sp
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a sample entry with the default coordinates and renders it with isPreview set, so
     * only the placeholder image is used.
     */
    @Composable
    private fun ItemViewPreview() {
        val model = RecentlyViewedModel()
        model.dataId = 37
        model.name = "測試測試測試"
        model.openTime = "開放時間"
        model.latitude = Global.Variable.defaultLatitude
        model.longitude = Global.Variable.defaultLongitude
        model.tableName = "Scenic"
        ItemView(model = model, isPreview = true)
    }

    @Composable
    private fun InitToolBarContent(context: Context, owner: RecentlyViewed) {
        Box(Modifier.fillMaxWidth().statusBarsPadding().height(56.dp)) {
            Image(
                painter = painterResource(id = R.drawable.icon_back),
                contentDescription = "返回",
                modifier = Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart)
                    .clickable { owner.finish() }
            )
            Text(text = context.getString(R.string.recently_viewed), modifier = Modifier.align(Alignment.Center), fontSize = 18.sp)
        }
    }
}
