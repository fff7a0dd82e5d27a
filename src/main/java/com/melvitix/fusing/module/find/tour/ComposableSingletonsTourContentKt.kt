/*
 * Exposes the row content from TourContentWatchMapButtonContent (map icon and watch-map label) as one shared
 * value named watchMapButtonContent.
 */
package com.melvitix.fusing.module.find.tour

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsTourContentKt {
  internal val watchMapButtonContent: @Composable RowScope.() -> Unit = TourContentWatchMapButtonContent
}
