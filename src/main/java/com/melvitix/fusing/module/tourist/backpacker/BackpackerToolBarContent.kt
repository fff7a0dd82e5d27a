/*
 * Draws the backpacker page's top bar from a callback that reports whether the toolbar background
 * is hidden. The callback is read afresh at three points on each composition. While the background
 * is hidden, a 120 dp canvas is painted behind the bar and the back icon is tinted white. Once the
 * background shows, the icon keeps its own colours and the page name appears centred. The back
 * button's click handler comes from initToolBarClick with the shared BackpackerContent.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

// Top-bar content for the backpacker page: back button plus a title shown once the toolbar background is visible.
class BackpackerToolBarContent(private val hideToolbarBg: () -> Boolean, private val backpacker: BackpackerContent) {
    @Composable
    fun Content() {
        // The canvas is emitted before the Box, so it is drawn underneath the bar; its content is
        // painted by initToolBarCanvas on the canvas's DrawScope.
        if (hideToolbarBg()) {
            Canvas(modifier = Modifier.fillMaxWidth().height(120.dp)) {
                initToolBarCanvas(this)
            }
        }
        Box(modifier = Modifier.statusBarsPadding().height(56.dp)) {
            // Modifier order matters here: the 7 dp padding comes after clip and background, so a
            // 26 dp icon sits inside a 40 dp translucent circle, and clickable, placed last, takes
            // taps only on that inner area.
            Box(modifier = Modifier.padding(start = 10.dp).size(40.dp).clip(CircleShape).background(Color(0x4DFFFFFF)).padding(7.dp).align(Alignment.CenterStart).clickable(onClick = initToolBarClick(backpacker))) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.fillMaxSize(),
                    colorFilter = if (hideToolbarBg()) ColorFilter.tint(Color.White) else null
                )
            }
            // The title width is 45 % of the bar, for example 180 dp on a 400 dp bar, and longer
            // names end in an ellipsis.
            if (!hideToolbarBg()) {
                Text(
                    text = backpacker.model.name,
                    modifier = Modifier.align(Alignment.Center).fillMaxWidth(0.45f),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

}
