/*
 * Exposes TourMapNavigateButtonContent's row content, a white navigation icon and navigate-to label, as the
 * shared value navigateButtonContent.
 */
package com.melvitix.fusing.module.find.tour

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsTourMapKt {
  internal val navigateButtonContent: @Composable RowScope.() -> Unit = TourMapNavigateButtonContent
}
