/*
 * Shows the tour list as its own screen (opened from the foreign-language discovery landing and the
 * home page's recommended tours): the status bar setup, a toolbar with a back icon and the title,
 * and the tour list supplied by Tour.
 */
package com.melvitix.fusing.module.find.tour.locale

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.tour.Tour
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TourList : Hilt_TourList() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContent replaces the activity's view with this composition, and the Column lays out
        // its children in call order, so reordering the three calls below reorders the screen.
        setContent {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                InitStatusBar()
                InitToolBar()
                // An empty lambda is passed, so anything InitView reports through it is ignored
                // here.
                Tour().InitView { }
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        val context = LocalContext.current
        var modifier = Modifier.background(color = Color.Transparent)
        modifier = modifier.shadow(5.dp)
        // The corners are 0dp at the top and 16dp at the bottom, so only the lower edge of the
        // toolbar is rounded.
        Surface(
            modifier = modifier.clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp))
        ) {
            // The height is applied after statusBarsPadding, so the 56dp is content height and the
            // full box is 56dp plus the status bar inset.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .height(56.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Tapping the icon calls finish(), which closes this activity and returns to the
                // screen beneath it.
                Image(
                    painterResource(R.drawable.icon_back), "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(alignment = Alignment.CenterStart)
                        .clickable { finish() })

                // The title is centred within the whole box, independent of the back icon's width.
                Text(
                    text = context.getString(R.string.guide_menu_tour),
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 18.sp
                )
            }
        }
    }
}
