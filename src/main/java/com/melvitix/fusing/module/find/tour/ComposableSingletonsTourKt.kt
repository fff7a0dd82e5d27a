/*
 * Exposes the 50 dp progress spinner from TourLambda1 as one shared value named lambda-1 for
 * animated visibility content.
 */
package com.melvitix.fusing.module.find.tour

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsTourKt {
  internal val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = TourLambda1
}
