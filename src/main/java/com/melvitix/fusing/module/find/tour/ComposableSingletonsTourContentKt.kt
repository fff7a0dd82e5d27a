/*
 * Exposes the row content from TourContentLambda1 (map icon and watch-map label) as one shared
 * value named lambda-1.
 */
package com.melvitix.fusing.module.find.tour

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsTourContentKt {
  internal val `lambda-1`: @Composable RowScope.() -> Unit = TourContentLambda1
}
