/*
 * Exposes TourMapLambda1's row content, a white navigation icon and navigate-to label, as the
 * shared value lambda-1.
 */
package com.melvitix.fusing.module.find.tour

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsTourMapKt {
  internal val `lambda-1`: @Composable RowScope.() -> Unit = TourMapLambda1
}
