/*
 * Exposes the search button content under a second object that holds the very same lambda instance
 * as ComposableSingletonsSortKt1.
 */
package com.melvitix.fusing.module.find.shared.sort

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** Shared instance of the search button content. */
@Suppress("FunctionName", "RedundantVisibilityModifier")
object ComposableSingletonsSortKt {

  internal val lambda1: @Composable RowScope.() -> Unit =
      ComposableSingletonsSortKt1.lambda1
}
