/*
 * A full-screen guide that pages through step images and closes with a round button in the
 * top-left corner. TeachingStepView builds the image list from drawables found by name and pairs
 * the pager with a dot indicator. On the first run only, the close button saves a "used" flag in
 * the "default" preferences and starts MainActivity before finishing.
 */
package com.melvitix.fusing.module.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BaseActivity
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import com.melvitix.fusing.util.putLocalData
import com.melvitix.fusing.util.sendTracker

class Teaching : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendTracker("操作說明")
        // Content draws behind the system bars, which is why the close button uses
        // statusBarsPadding and the indicator uses navigationBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            InitStatusBar(Color.Transparent)
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // The pager is added first, so the close button added after it is drawn on top of the
        // images.
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            TeachingStepView()

            // Keying remember on the activity keeps the same lambda instance across recompositions
            // instead of creating a new one each time.
            val onClick = remember(this@Teaching) {
                {
                    // The flag read here is the one written through putLocalData below, so only
                    // the first close starts MainActivity.
                    val settings = getSharedPreferences("default", Context.MODE_PRIVATE)
                    val isUsed = settings.getBoolean("used", false)
                    // On first use, mark the guide as seen and open the main screen
                    if (!isUsed) {
                        putLocalData("default", "used", true)
                        val intent = Intent(this@Teaching, MainActivity::class.java)
                        startActivity(intent)
                    }
                    // The guide closes in both cases; only the first-use path starts MainActivity
                    // before closing.
                    finish()
                }
            }
            // Because clickable comes after padding(7.dp), the touch target is the inner 26dp area
            // of the 40dp translucent circle, not the whole circle.
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(start = 10.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Color(0x4DFFFFFF))
                    .padding(7.dp)
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_clear),
                    contentDescription = "返回",
                    modifier = Modifier.fillMaxSize(),
                    tint = Color.White
                )
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun TeachingStepView() {
        // Resource ids are collected in step order, so list index equals pager page index.
        val stepImgList = arrayListOf<Int>()
        for (i in 1..4) {
            // Skip the fourth step for th, id and vi
            if (i == 4 && (getLang() == "th" || getLang() == "id" || getLang() == "vi")) continue
            // The name is built from the index, for example teaching_step_03 when i is 3, and the
            // lookup returns 0 when no drawable has that name.
            val resid = resources.getIdentifier(
                "teaching_step_0$i",
                "drawable",
                packageName
            )
            // Missing images are skipped, so there can be fewer pages than steps; with none found,
            // pageCount is 0 and the pager stays empty.
            if (resid != 0) {
                stepImgList.add(resid)
            }
        }
        // The list and count are rebuilt on every recomposition, and the pager reads the current
        // count through this lambda.
        val pageCount = stepImgList.size
        val pagerState = rememberPagerState(
            pageCount = {
                pageCount
            }
        )
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) {
                // The 66dp bottom padding leaves room for the dot indicator drawn over the pager.
                Image(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 66.dp)
                        .fillMaxSize(),
                    painter = painterResource(id = stepImgList[it]),
                    contentDescription = "操作说明$it",
                    contentScale = ContentScale.Fit
                )
            }
            // Reading pagerState.currentPage here makes the indicator recompose as the user swipes
            // between pages.
            CustomDotsIndicator(
                pageCount = pageCount,
                currentPage = pagerState.currentPage,
                selectedColor = Color(0xFFF1304A),
                spacing = 5.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
            )
        }
    }
}
