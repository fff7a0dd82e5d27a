/*
 * An Android screen that lists recommendations handed to it through its launch intent. onCreate
 * reads the "list" extra into a field before setContent, so composition can rely on it being set.
 * InitView draws a fixed top bar with a back button, then a scrolling column with the "title"
 * extra and one RecommendItem per entry. RecommendItem stacks each entry's title, a remotely
 * loaded image and its description.
 */
package com.melvitix.fusing.module.tourist.district

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DistrictRecommend : Hilt_DistrictRecommend() {

    val vm by viewModels<DistrictViewModel>()

    /**
     * Lateinit, so it must be assigned in onCreate before any composable reads it, or access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var list: List<DistrictModel.Recommend>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unchecked cast: if the "list" extra is absent, null reaches a non-null List type and the
        // cast throws, so callers must always supply it.
        list = intent.getSerializableExtra("list") as List<DistrictModel.Recommend>
        // Runs after list is assigned, because InitView iterates it during the first composition.
        setContent{
            InitStatusBar() //初始化状态栏
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // Remembered so the scroll position survives recomposition.
        val state = rememberScrollState()
        Column {
            // The 56dp bar sits outside the scrolling column, so the back button stays fixed while
            // the text scrolls.
            Box(Modifier.height(56.dp)) {
                //返回
                Box {
                    // Modifier order matters: a 40dp circle with a translucent fill, then 7dp
                    // inner padding, leaving 40 - 2×7 = 26dp for the icon; clickable comes after
                    // that padding, so taps register on that inner 26dp area.
                    Box(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(Color(0x4DFFFFFF))
                            .padding(7.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                // Goes through the dispatcher so any registered back callbacks run
                                // before the default finish.
                                onBackPressedDispatcher.onBackPressed()
                            }
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_back),
                            contentDescription = "返回",
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }
            //文字
            Column(
                modifier = Modifier
                    .verticalScroll(state)
                    .padding(15.dp)
            ){
                // A missing title falls back to an empty string, so Text always gets a non-null
                // value.
                val title = intent.getStringExtra("title") ?: ""
                Text(
                    text = title,
                    color = Color(0x2A, 0x2A, 0x2A),
                    fontSize = 22.sp
                )
                // Every entry is composed at once rather than lazily, so all image requests start
                // when the screen opens.
                list.forEach {
                    RecommendItem(it)
                }
            }
        }
    }

    @Composable
    private fun RecommendItem(data: DistrictModel.Recommend) {
        val context = LocalContext.current
        Column {
            Text(
                text = data.title,
                color = Color(0x2A, 0x2A, 0x2A),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // Coil loads the URL asynchronously and crossfades the image in when it arrives.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(data.imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "Banner",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 15.dp),
                contentScale = ContentScale.Crop,
            )
            Text(
                text = data.description,
                color = Color(0x33, 0x33, 0x33),
                fontSize = 16.sp
            )
        }
    }

}
