/*
 * Exposes the 50 dp progress spinner from TourLoadingIndicatorContent as one shared value named loadingIndicatorContent for
 * animated visibility content.
 */
package com.melvitix.fusing.module.find.tour

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsTourKt {
  internal val loadingIndicatorContent: @Composable AnimatedVisibilityScope.() -> Unit = TourLoadingIndicatorContent
}
