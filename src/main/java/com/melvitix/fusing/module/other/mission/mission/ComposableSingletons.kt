/*
 * Provides two RowScope composable lambdas that render labels with the same style: full width,
 * 10dp vertical padding, centred 14sp text in colour 0xFF2A2A2A. Callers pass them into a
 * Row-scoped content slot.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Composable button contents used by the mission screen.
 */
internal object ComposableSingletons {
    /**
     * A val holds this lambda, so every caller shares one instance instead of creating a new one
     * on each recomposition.
     */
    val gotItButtonContent: @Composable() (RowScope.() -> Unit) = {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 10.dp),
            text = "我知道了",
            color = Color(0xFF2A2A2A),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,

            )

    }
    /**
     * Same style as gotItButtonContent; only the text differs.
     */
    val lotteryInfoButtonContent: @Composable() (RowScope.() -> Unit) = {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 10.dp),
            text = "抽獎說明",
            color = Color(0xFF2A2A2A),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            )
    }

}
