/*
 * Builds the toolbar for a trail screen in an activity that Hilt injects and that is backed by a
 * TrailModel. It shows a round back button pinned left and, on request, the model's name centred
 * across the bar.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects into this activity only if the application is also set up for Hilt.
 */
@AndroidEntryPoint
class TrailContent : ViewModelActivity<TrailModel>() {

    /**
     * Toolbar with a round back button; the trail name is shown centred
     * when [showTitle] returns true.
     */
    @Composable
    private fun InitToolBar(showTitle: () -> Boolean) {
        Box(modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()) {
            // Modifier order matters here: clip comes before background, so the fill is circular,
            // and the 7.dp padding after it insets the icon, so a 40.dp circle holds a 26.dp icon.
            Box(modifier = Modifier
                .padding(start = 10.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color(0x4DFFFFFF))
                .padding(7.dp)
                .align(Alignment.CenterStart)
                .clickable {
                    // Going through the dispatcher lets any registered back callbacks run first;
                    // with none, the activity's default back handling applies.
                    onBackPressedDispatcher.onBackPressed()
                }) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.fillMaxSize()
                )
            }
            // The lambda is called during composition, so the title appears or disappears whenever
            // the toolbar recomposes with a different answer.
            if (showTitle()) {
                // The 40.dp side padding keeps long names away from the bar's edges, and an
                // ellipsis cuts off any overflow.
                Text(
                    text = model.name,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 40.dp, vertical = 0.dp),
                    color = Color(0x33, 0x33, 0x33),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }

}
