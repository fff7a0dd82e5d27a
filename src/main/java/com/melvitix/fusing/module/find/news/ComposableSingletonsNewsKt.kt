/*
 * Holds one shared composable lambda for an animated-visibility scope that draws a 50 dp circular
 * progress spinner with a 5 dp stroke.
 */
package com.melvitix.fusing.module.find.news

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsNewsKt {
    /** loadingIndicatorContent */
    val loadingIndicatorContent: @Composable (AnimatedVisibilityScope.() -> Unit) =
        @Composable {
            // The spinner has no progress value, so it shows an ongoing wait with no amount done.
            CircularProgressIndicator(modifier = Modifier.size(50.dp), strokeWidth = 5.dp)
        }
}
