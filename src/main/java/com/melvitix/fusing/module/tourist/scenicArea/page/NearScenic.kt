/*
 * Shows a scrolling list of scenic-spot cards built from the ScenicModel list passed in the "list"
 * intent extra, under a rounded white toolbar with a back button. Each card stacks a placeholder
 * and a cover image, a dark gradient with the name and open time, a favorite heart, and a distance
 * badge when `location` is non-null. Tapping a card starts ScenicContent for a result. The
 * "favoriteId" it returns is written back into the model and the heart's state. Tapping the heart
 * flips its state at once and calls addFavorite or removeFavorite on the shared ScenicViewModel.
 */
package com.melvitix.fusing.module.tourist.scenicArea.page

import android.app.Activity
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.viewModel.ScenicViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NearScenic : Hilt_NearScenic() {
    /**
     * One ViewModel instance serves every card, so cover URLs, favorites and distances all go
     * through it.
     */
    private val vm: ScenicViewModel by viewModels()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is unchecked, and a missing extra fails on the cast, so any caller must put an
        // ArrayList<ScenicModel> under "list".
        val list = intent.getSerializableExtra("list") as ArrayList<ScenicModel>
        setContent {
            InitStatusBar()
            // The Box layers its children in order, so the toolbar placed after the list column is
            // drawn on top of the scrolling cards.
            Box {
                Column {
                    // This fixed gap keeps the first card from starting under the toolbar when the
                    // list is at its top.
                    Spacer(modifier = Modifier.height(40.dp))
                    val state = rememberScrollState()
                    val vertical = Arrangement.spacedBy(15.dp)
                    Column(
                        modifier = Modifier
                            .verticalScroll(state)
                            .padding(15.dp),
                        verticalArrangement = vertical,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // With spacedBy(15.dp) this spacer adds a further 15dp gap, so the first
                        // card sits 15 (padding) + 15 (spacer) + 15 (spacing) = 45dp below the
                        // column's top.
                        Spacer(modifier = Modifier.height(15.dp))
                        list.forEach {
                            ScenicItem(it)
                        }
                    }
                }
                InitToolBar()
            }
            InitLocation(null)
        }
    }

    /**
     * Draws a 56dp white bar under the status bar, with only its bottom corners rounded to 16dp;
     * the back icon ends the activity through finish().
     */
    @Composable
    private fun InitToolBar() {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(56.dp)
                .shadow(5.dp)
                .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)),
            color = Color.White
        ) {
            Box {
                // The 40dp size and then 7dp padding leave a 26dp icon inside a larger touch area.
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(40.dp)
                        .padding(7.dp)
                        .align(Alignment.CenterStart)
                        .clickable { finish() }
                )
                Text(
                    text = stringResource(id = R.string.scenic_area_scenic),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

    /**
     * Builds one card; with isPreview true no network image is requested and only the placeholder
     * shows.
     */
    @Composable
    private fun ScenicItem(
        model: ScenicModel,
        isPreview: Boolean = false
    ) {
        val context = LocalContext.current

        // Kept in remember so the heart can change without waiting on the model.
        var likeChecked by remember { mutableStateOf(false) }
        // This runs on every recomposition, so the heart matches model.favoriteID != 0 each time
        // the card recomposes.
        likeChecked = model.favoriteID != 0
        val launcher =
            rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    // A missing result intent or extra gives 0, which is treated as not a
                    // favorite.
                    val id = it.data?.getIntExtra("favoriteId", 0) ?: 0
                    // The model is updated before the state, so the reassignment on the next
                    // recomposition agrees with the heart.
                    model.favoriteID = id
                    likeChecked = id != 0
                }
            }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(2.1875f)
                .clickable {
                    val intent = Intent(context, ScenicContent::class.java)
                    intent.putExtra("model", model)
                    launcher.launch(intent)
                }
        ) {
            Box {
                // The placeholder is drawn first and the AsyncImage is stacked over it, so the
                // placeholder stays visible until the cover loads or when the load fails.
                DefaultImage(type = DefaultImageType.W16H9)
                if (!isPreview) {
                    val request = ImageRequest.Builder(context)
                        .data(vm.getCoverImageUrl(model.dataId))
                        .crossfade(true)
                        .build()
                    AsyncImage(
                        model = request,
                        contentDescription = "Banner",
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Runs from Color(0), which is fully transparent, to opaque black, so the 80dp
                // canvas darkens only the bottom of the image behind the white text.
                val brush = Brush.verticalGradient(
                    listOf(
                        Color(0),
                        Color(0xff000000)
                    )
                )
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                ) {
                    drawRect(brush)
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)
                ) {
                    // softWrap false and maxLines 1 keep long names to one line ending in an
                    // ellipsis.
                    Text(
                        text = model.name,
                        color = Color.White,
                        fontSize = 17.sp,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                    Text(
                        text = model.openTime,
                        color = Color.White,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            }
            Image(
                painter = painterResource(
                    R.drawable.icon_favorite.takeIf { !likeChecked }
                        ?: R.drawable.icon_favorite_active
                ),
                contentDescription = "我的最愛選擇鍵",
                modifier = Modifier
                    .padding(10.dp)
                    .size(25.dp)
                    .align(Alignment.TopEnd)
                    .clickable {
                        // The heart flips right away and the ViewModel call follows; this
                        // direction does not write favoriteID here.
                        likeChecked = !likeChecked
                        if (likeChecked)
                            vm.addFavorite(model)
                        else
                            vm.removeFavorite(model)
                    }
            )
            // The badge is left out entirely while location is null.
            if (location != null) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 15.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0x99ffffff))
                        .padding(horizontal = 10.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_distance),
                        contentDescription = "距離圖示",
                        modifier = Modifier.size(15.dp)
                    )
                    // The !! reads are needed because Kotlin cannot smart-cast this property after
                    // the null check; the ViewModel turns the model and coordinates into the
                    // display string.
                    val distance = vm.getDistance(
                        model,
                        location!!.latitude,
                        location!!.longitude
                    )
                    // Dark text on the 60%-opaque white badge (alpha 0x99) stays readable over any
                    // cover image.
                    Text(
                        text = distance,
                        modifier = Modifier.padding(start = 5.dp),
                        color = Color(0xff2a2a2a),
                        fontSize = 10.sp
                    )
                }
            }
        }

    }

}
