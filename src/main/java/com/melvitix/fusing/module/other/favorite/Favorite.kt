/*
 * Shows the user's saved favorites as a scrollable list of cards. Each card has a cover image, a
 * name, an opening time, an optional distance, and a heart button that removes the entry. When
 * InitView first enters composition, it asks FavoriteViewModel to load favorites for the current
 * language. The count label and the LazyColumn both read vm.favoriteList directly. Each card gets
 * its cover URL and distance text from the view model, and every removal is followed at once by a
 * reload.
 */
package com.melvitix.fusing.module.other.favorite

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.favorite.model.FavoriteModel
import com.melvitix.fusing.module.other.favorite.viewModel.FavoriteViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import android.content.Context
import androidx.compose.foundation.layout.statusBarsPadding

@AndroidEntryPoint
class Favorite : Hilt_Favorite() {
    /**
     * The viewModels delegate resolves this lazily, so the same instance survives configuration
     * changes and is shared by every composable in this activity.
     */
    val vm by viewModels<FavoriteViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called once per onCreate, so it runs again each time the activity is recreated.
        sendTracker("我的收藏", "列表")
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // Keyed on Unit, so the load runs once when InitView enters composition and not on each
        // recomposition. getLang() is read at that moment.
        LaunchedEffect(Unit) {
            vm.getFavorites(getLang())
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            InitToolBar()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The count comes from the same list the LazyColumn iterates, so both reflect the
                // same entries in any one composition.
                Text(
                    text = stringResource(id = R.string.item_count, vm.favoriteList.size),
                    color = Color(0xFF686868),
                    fontSize = 10.sp
                )
                LazyColumn(contentPadding = PaddingValues(0.dp, 5.dp)) {
                    // Items are addressed by index with no key, so after a removal the rows are
                    // matched to the new data by position.
                    items(vm.favoriteList.size) { index ->
                        ItemView(vm.favoriteList[index])
                    }
                }
            }
        }

        InitLocation()
    }

    @Composable
    private fun InitToolBar() {
        val context = LocalContext.current
        // The shadow uses the default rectangular shape, while the later clip rounds only the
        // bottom corners by 16dp.
        Surface(modifier = Modifier
            .background(Color.Transparent)
            .shadow(5.dp)
            .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)),
            content = {
                InitToolBarContent(context)
            }
        )
    }

    @Composable
    fun ItemView(model: FavoriteModel, isPreview: Boolean = false) {
        val context = LocalContext.current
        // Modifier order matters. The outer 5dp padding spaces the cards apart, and the shadow is
        // drawn around the 15 percent rounded shape. The inner 2dp then leaves room for the shadow
        // before the content is clipped to the same corners and painted white.
        Row(
            modifier = Modifier
                .padding(5.dp)
                .shadow(
                    2.dp, RoundedCornerShape(15),
                    ambientColor = Color(0x80000000), spotColor = Color(0x40000000)
                )
                .padding(2.dp)
                .clip(RoundedCornerShape(15))
                .background(Color.White)
                .fillMaxWidth()
                .height(100.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.size(100.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Drawn first, so it stays visible beneath the cover while the cover loads or if
                // the request yields nothing.
                DefaultImage(type = DefaultImageType.SQUARE)
                // Skip loading the remote cover in previews
                if (!isPreview) {
                    // Crossfade fades the loaded cover in over the placeholder. Crop fills the
                    // 100dp square and trims whichever side overflows.
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(vm.getCoverImageUrl(getLang(), model))
                            .crossfade(true)
                            .build(),
                        contentDescription = "收藏封面圖",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                // Declared last in the Box, so it sits above the cover and receives taps in the
                // top-right corner.
                Image(
                    painter = painterResource(id = R.drawable.icon_favorite_active),
                    contentDescription = "我的最愛選擇鍵",
                    modifier = Modifier
                        .padding(5.dp)
                        .size(25.dp)
                        .align(Alignment.TopEnd)
                        .clickable {
                            // The list is not edited locally here; a fresh load follows, so what
                            // is shown afterwards is whatever getFavorites returns.
                            vm.removeFavorite(model)
                            vm.getFavorites(getLang())
                        }
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Weight 1f gives the name all leftover height, pushing the opening-time row to
                // the bottom of the card. Longer names are cut at two lines.
                Text(
                    text = model.name,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF444444),
                    fontSize = 16.sp,
                    maxLines = 2
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Takes the width left over by the distance block and is ellipsized to one
                    // line, so the distance stays fully visible at the right.
                    Text(
                        text = model.openTime,
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF686868),
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The distance block appears only when both the current location and the
                    // favorite's coordinates exist. Otherwise the opening time spans the row
                    // alone.
                    if (getLocation() != null) {
                        if (
                            model.latitude != null &&
                            model.longitude != null
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.icon_distance),
                                    contentDescription = "距離圖示",
                                    modifier = Modifier.size(15.dp)
                                )
                                // getLocation() is read again for each coordinate, and the null
                                // check above is what these non-null assertions depend on.
                                val distance = vm.getDistance(
                                    model,
                                    getLocation()!!.latitude,
                                    getLocation()!!.longitude
                                )
                                Text(
                                    text = distance,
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
    }

    @Composable
    @Preview
    private fun ItemViewPreview() {
        // Sample data for the preview. The coordinates use the global defaults, so the distance
        // branch can render whenever a location is available.
        val model = FavoriteModel().apply {
            id = 37
            name = "測試測試測試"
            openTime = "開放時間"
            latitude = Global.Variable.defaultLatitude
            longitude = Global.Variable.defaultLongitude
            tableName = "Scenic"
        }
        // Passing true skips the cover request, leaving only the placeholder and the heart icon in
        // the image area.
        ItemView(model, true)
    }


    @Composable
    private fun InitToolBarContent(context: Context) {
        Box(Modifier.fillMaxWidth().statusBarsPadding().height(56.dp)) {
            Image(
                painter = painterResource(id = R.drawable.icon_back),
                contentDescription = "返回",
                modifier = Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart)
                    .clickable { this@Favorite.finish() }
            )
            Text(text = context.getString(R.string.favorite), modifier = Modifier.align(Alignment.Center), fontSize = 18.sp)
        }
    }
}
