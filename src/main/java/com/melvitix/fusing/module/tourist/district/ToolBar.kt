/*
 * Draws a top bar whose look depends on the hideToolbarBg predicate, which is read again at each
 * check during composition. When it returns true, a black-to-transparent gradient is drawn, the
 * back icon is tinted white and the title is left out. When it returns false, there is no gradient
 * and no tint, and the content model's name is shown as a centred title. The back button calls
 * FinishOnClick on the content.
 */
package com.melvitix.fusing.module.tourist.district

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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

class ToolBar(
    private val hideToolbarBg: () -> Boolean,
    private val content: DistrictContent
) {

    @Composable
    operator fun invoke() {
        // The gradient area is 120 dp tall and fades from opaque black at the top to fully
        // transparent at the bottom.
        if (hideToolbarBg()) {
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
            ) {
                drawRect(
                    Brush.verticalGradient(
                        listOf(
                            Color(0xFF000000),
                            Color(0x00000000)
                        )
                    )
                )
            }
        }
        // statusBarsPadding moves the 56 dp bar below the status bar inset.
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .height(56.dp)
        ) {
            // The first padding moves the 40 dp circle 10 dp in from the start edge. The clip and
            // background give the circle a white fill at about 30% alpha. The inner 7 dp padding
            // leaves a 26 dp area for the icon.
            Box(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Color(0x4DFFFFFF))
                    .padding(7.dp)
                    .align(Alignment.CenterStart)
                    .clickable(onClick = FinishOnClick(content))
            ) {
                // The icon is tinted white only while the gradient is shown; otherwise it keeps
                // the drawable's own colours.
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.fillMaxSize(),
                    colorFilter = if (hideToolbarBg()) ColorFilter.tint(Color.White) else null
                )
            }
            if (!hideToolbarBg()) {
                // The title gets 45% of the available width and is centred in the bar, with its
                // text centred within that span.
                Text(
                    text = content.model.name,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45f)
                )
            }
        }
    }

}
