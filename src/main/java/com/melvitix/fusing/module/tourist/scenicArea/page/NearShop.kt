/*
 * Shows a scrolling list of shop cards handed over in the launching intent. Each card has a cover
 * image, name, opening time, a favorite toggle and, when a location is available, a distance
 * badge. onCreate reads the list once and stacks the cards under a toolbar drawn over them. The
 * activity-scoped ShopViewModel supplies cover URLs and distances and handles favorite changes.
 * Tapping a card opens ShopContent for a result, and the favorite id it returns is written back
 * into that card's model.
 */
package com.melvitix.fusing.module.tourist.scenicArea.page

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class NearShop : Hilt_NearShop() {

    /**
     * One instance is scoped to this activity and shared by every card for image URLs, distances
     * and favorite calls.
     */
    private val vm: ShopViewModel by viewModels()

    /**
     * The suppression covers the unchecked generic cast below; the caller must put an ArrayList of
     * ShopModel under "list", or the non-null cast fails before anything is drawn.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = intent.getSerializableExtra("list") as ArrayList<ShopModel>
        setContent {
            InitStatusBar()
            Box {
                Column {
                    Spacer(modifier = Modifier.height(40.dp))
                    val state = rememberScrollState()
                    Column(modifier = Modifier.verticalScroll(state).padding(15.dp), verticalArrangement = Arrangement.spacedBy(15.dp)) {
                        Spacer(modifier = Modifier.height(15.dp))
                        // Every card is composed at once inside a plain scrolling Column rather
                        // than lazily, so composition cost grows with the list size.
                        for (model in list) {
                            ShopItem(model)
                        }
                    }
                }
                // The toolbar is composed after the list inside the same Box, so it is drawn on
                // top and the cards scroll underneath it.
                InitToolBar()
            }
            InitLocation()
        }
    }

    @Composable
    private fun InitToolBar() {
        // The status bar inset is added above the fixed 56dp height because statusBarsPadding
        // comes before height. Only the bottom corners are rounded, so the bar meets the top edge.
        Surface(
            modifier = Modifier.fillMaxWidth().statusBarsPadding().height(56.dp).shadow(5.dp).clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)),
            color = Color.White,
        ) {
            Box {
                Image(painter = painterResource(R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.padding(start = 10.dp).size(40.dp).padding(7.dp).align(Alignment.CenterStart).clickable {
                        // Closes the screen without setting any result.
                        finish()
                    },
                )
                Text(
                    text = stringResource(id = R.string.scenic_area_shop),
                    modifier = Modifier.align(Alignment.Center).fillMaxWidth(),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis)
            }
        }
    }

    @Composable
    private fun ShopItem(model: ShopModel, isPreview: Boolean = false) {
        val context = LocalContext.current
        // The toggle state is rederived from the model on every recomposition, so a nonzero
        // favoriteID (for example 12) shows the active icon and 0 shows the outline.
        val isChecked = remember { mutableStateOf(false) }
        isChecked.value = model.favoriteID != 0

        val profileViewModel = viewModel<ProfileViewModel>()
        // A missing result intent or extra falls back to 0, which means not a favorite. A returned
        // 7 sets favoriteID to 7 and lights the icon, while a cancelled result leaves both
        // unchanged. Writing into the model keeps the value for the next recomposition and for the
        // next launch of ShopContent.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val id = it.data?.getIntExtra("favoriteId", 0) ?: 0
                model.favoriteID = id
                isChecked.value = id != 0
            }
        }

        // Because aspectRatio follows fillMaxWidth, height is width × 64 / 140; a 350dp-wide card
        // is 160dp tall.
        Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).aspectRatio(140f / 64f).clickable {
            val intent = Intent(context, ShopContent::class.java)
            // The cast selects the Serializable overload of putExtra, so ShopContent receives the
            // model under "model".
            intent.putExtra("model", model as Serializable)
            launcher.launch(intent)
        }) {
            Box {
                // The placeholder is drawn first and the loaded cover covers it. In preview mode
                // no image request is made, so only the placeholder shows.
                DefaultImage(type = DefaultImageType.W16H9)
                if (!isPreview) {
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(vm.getCoverImageUrl(model.dataId))
                            .crossfade(true)
                            .build(),
                        contentDescription = "Banner",
                        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            Box(modifier = Modifier.align(Alignment.BottomCenter), contentAlignment = Alignment.BottomCenter) {
                // The gradient runs from transparent to opaque black over the bottom 80dp, keeping
                // the white name and opening time readable on any cover.
                val brush = Brush.verticalGradient(listOf(Color(0x00000000), Color(0xFF000000)))
                Canvas(modifier = Modifier.fillMaxWidth().height(80.dp), onDraw = { drawRect(brush) })
                Column(modifier = Modifier.fillMaxWidth().padding(15.dp)) {
                    Text(text = model.name, color = Color.White, fontSize = 17.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Text(text = model.openTime, color = Color.White, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
            Image(
                painter = painterResource(if (isChecked.value) R.drawable.icon_favorite_active else R.drawable.icon_favorite),
                contentDescription = "我的最愛選擇鍵",
                modifier = Modifier.padding(10.dp).size(25.dp).align(Alignment.TopEnd).clickable {
                    // The icon flips immediately, and the new state picks which call runs:
                    // checking adds the favorite, unchecking removes it.
                    isChecked.value = !isChecked.value
                    if (isChecked.value) {
                        vm.addFavorite(model)
                    } else {
                        vm.removeFavorite(model)
                    }
                }
            )
            // The badge appears only when a location is known; the same check guards the non-null
            // assertions below.
            if (getLocation() != null) {
                Row(
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 15.dp).clip(RoundedCornerShape(10.dp))
                        .background(Color(0x99FFFFFF)).padding(horizontal = 10.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_distance),
                        contentDescription = "距離圖示",
                        modifier = Modifier.size(15.dp)
                    )
                    // The view model turns this shop and the current coordinates into the display
                    // string shown in the badge.
                    val distance = vm.getDistance(model, getLocation()!!.latitude, getLocation()!!.longitude)
                    Text(text = distance, modifier = Modifier.padding(start = 5.dp), color = Color(0xFF2A2A2A), fontSize = 10.sp)
                }
            }
        }

    }
}
