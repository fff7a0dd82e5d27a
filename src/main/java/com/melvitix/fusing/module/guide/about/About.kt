package com.melvitix.fusing.module.guide.about

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class About : Hilt_About() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, so recreating the activity, for example on a configuration
        // change, records the event again.
        sendTracker("關於遊桃園")
        setContent {
            // The same white with alpha 230 of 255 is passed here and used as the column
            // background below.
            InitStatusBar(Color(255, 255, 255, 230))
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(255, 255, 255, 230)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                InitToolBar()
                // The horizontal inset is set on the modifier, but the vertical gap is content
                // padding. That gap scrolls with the list instead of staying as a fixed margin.
                LazyColumn(
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 15.dp)
                ) {
                    item {
                        Text(stringResource(R.string.about_content), color=Color(71,71,71), fontSize=12.sp)
                    }

                    // Copyright rows are skipped when the resource holds the literal "null"
                    if (getString(R.string.copy_right_content_02) != "null")
                        item {
                        Row(modifier = Modifier.padding(top=15.dp)) {
                            Text(
                                stringResource(id = R.string.copy_right_content_01),
                                color = Color(71, 71, 71),
                                fontSize = 12.sp
                            )
                            Image(
                                painter = painterResource(R.drawable.icon_copyright),
                                "copyright",
                                modifier = Modifier
                                    .padding(4.dp)
                                    .align(Alignment.CenterVertically)
                            )
                            Text(
                                stringResource(id = R.string.copy_right_content_02),
                                color = Color(71, 71, 71),
                                fontSize = 12.sp
                            )

                        }
                    }

                    if (getString(R.string.copy_right_content_04) != "null")
                        item {
                            Row(modifier = Modifier.padding(top=15.dp)) {
                                Text(
                                    stringResource(id = R.string.copy_right_content_03),
                                    color = Color(71, 71, 71),
                                    fontSize = 12.sp
                                )
                                Image(
                                    painter = painterResource(R.drawable.icon_copyright),
                                    "copyright",
                                    modifier = Modifier
                                        .padding(4.dp)
                                        .align(Alignment.CenterVertically)
                                )
                                Text(
                                    stringResource(id = R.string.copy_right_content_04),
                                    color = Color(71, 71, 71),
                                    fontSize = 12.sp
                                )

                            }
                        }
                }
            }

    }

}

    @Composable
    private fun InitToolBar(){

    // A fixed 56dp bar. The back button and the title are aligned inside it separately, so the
    // title stays centred on the full width whatever the button's size.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
    ) {
        // Modifier order matters here: size and clip make a 40dp circle before the translucent
        // fill is drawn. The 7dp padding after that leaves a 26dp area for the icon. Because
        // clickable follows the padding, taps register on that inner area.
        Box(
            modifier = Modifier
                .padding(start = 10.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color(0x4DFFFFFF))
                .padding(7.dp)
                .align(Alignment.CenterStart)
                .clickable {
                    // Going through the dispatcher makes the tap act like the system back action,
                    // so any registered back callbacks run, rather than the screen finishing
                    // directly.
                    onBackPressedDispatcher.onBackPressed()
                }
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_back),
                contentDescription = "返回",
                Modifier.fillMaxSize(),
            )
        }
        // The title is aligned on its own against the whole bar, independent of the back button
        // box.
        Text(
            stringResource(id = R.string.about),
            Modifier.align(alignment = Alignment.Center),
            color = Color(0x2a,0x2a,0x2a),
            fontSize = 16.sp
        )
    }
}
}
