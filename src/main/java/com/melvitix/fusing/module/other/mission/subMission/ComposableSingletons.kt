/*
 * Keeps the sub-mission screen's two fixed composable lambdas as singleton values, so the same
 * instances are reused rather than recreated on each composition.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletons {
    object SubMission {

        /**
         * A 50dp circular loading indicator with a 5dp stroke.
         */
        val loadingIndicatorContent = @Composable {
            CircularProgressIndicator(
                modifier = Modifier.size(50.dp),
                color = Color(0xFFF33699),
                strokeWidth = 5.dp
            )
        }
        /**
         * The RowScope receiver lets this lambda serve as row-style content, such as a button
         * body. It shows white 15sp text with 5dp of start padding.
         */
        val subMissionMapButtonContent: @Composable RowScope.() -> Unit = {
            Text("查看其他子任務地圖", Modifier.padding(start = 5.dp), color = Color.White, fontSize = 15.sp)
        }
    }
}
