/*
 * Shows a scrollable list of notices passed in through the "notices" intent extra, under a fixed
 * toolbar whose back button closes the screen. onCreate asks the view model for data with lang,
 * then composes the status bar and the view. InitView and InitToolBar share a Box, so the toolbar
 * is drawn over the scrolling column.
 */
package com.melvitix.fusing.module.tourist.trail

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TrailNotice : Hilt_TrailNotice() {
    /**
     * Created lazily on first access and scoped to this activity; the entry-point annotation lets
     * Hilt supply it.
     */
    private val vm: DistrictViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs on every onCreate, so a recreated activity asks for the data again.
        vm.getData(lang)
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // The scroll position is remembered across recompositions, so rows keep their offset while
        // the content recomposes.
        val state = rememberScrollState()

        // The extra is read again on each composition; if it is missing, aryNotice is null, the
        // forEach is skipped and only the title shows.
        val intentNotice = intent.getStringExtra("notices")
        // The text is split on "|", one row per piece: "A|B|C" gives three rows and text without a
        // separator gives one row.
        val aryNotice = intentNotice?.split("|")
        Box {
            Column(modifier = Modifier.verticalScroll(state)) {
                // This reserves the toolbar's 56dp height, so the title starts below the overlaid
                // bar rather than under it.
                Spacer(modifier = Modifier.height(56.dp))
                Text(
                    text = "注意事項",
                    modifier = Modifier.padding(15.dp),
                    color = Color(42, 42, 42),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Column(
                    modifier = Modifier.padding(horizontal = 15.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each piece of text becomes an icon followed by the text, spaced 10dp apart
                    // by the parent column.
                    aryNotice?.forEach {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The 5dp vertical padding roughly centres the 16dp icon on the first
                            // line of the 17sp text, since the row aligns to the top.
                            Image(
                                painter = painterResource(id = R.drawable.icon_notice),
                                contentDescription = "注意事項示意圖",
                                modifier = Modifier
                                    .padding(vertical = 5.dp)
                                    .padding(end = 5.dp)
                                    .size(16.dp)
                            )
                            Text(text = it, color = Color(51, 51, 51), fontSize = 17.sp)
                        }
                    }
                }
            }
            // It is placed after the column in the Box, so it is drawn on top and stays fixed
            // while the list scrolls beneath it.
            InitToolBar()
        }
    }

    @Composable
    private fun InitToolBar() {
        // The shadow comes before the clip and the shape rounds only the bottom corners, so the
        // bar looks like a tab hanging from the top edge.
        Surface(
            modifier = Modifier
                .background(Color.Transparent)
                .shadow(5.dp)
                .clip(
                    RoundedCornerShape(
                        0.dp,
                        0.dp,
                        16.dp,
                        16.dp
                    )
                )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .height(56.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // Closing the activity returns to whichever screen opened it.
                            finish()
                        }
                )
                Text(
                    text = "重要資訊",
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 18.sp
                )
            }
        }
    }
}
