/*
 * Defines a Hilt-enabled Compose activity whose toolbar has a circular back button that routes
 * taps through the activity's back-press dispatcher.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Subclassing ComponentActivity provides the onBackPressedDispatcher that the back button uses.
 */
@AndroidEntryPoint
class ScenicAreaContent : ComponentActivity(){

    // Toolbar with a circular back button that returns to the previous screen when tapped.
    @Composable
    private fun InitToolBar(){
        // The toolbar has a fixed height of 56dp and no width modifier, so its width wraps the
        // button.
        Box(
            modifier = Modifier
                .height(56.dp),
        ) {
            // Modifier order matters here: the 10dp start padding offsets the 40dp circle, and the
            // background after clip paints only the circle. The later 7dp padding shrinks the icon
            // and tap area to 26dp.
            Box(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Color(0x4DFFFFFF))
                    .padding(7.dp)
                    .align(Alignment.CenterStart)
                    .clickable {
                        // Registered back callbacks run first; with none, the activity finishes.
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
}
