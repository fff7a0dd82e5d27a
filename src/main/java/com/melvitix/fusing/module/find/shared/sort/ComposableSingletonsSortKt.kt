/*
 * Exposes the search button content under a second object that holds the very same lambda instance
 * as SortSearchButtonSingleton.
 */
package com.melvitix.fusing.module.find.shared.sort

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** Shared instance of the search button content. */
@Suppress("FunctionName", "RedundantVisibilityModifier")
object ComposableSingletonsSortKt {

  internal val searchButtonContent: @Composable RowScope.() -> Unit =
      SortSearchButtonSingleton.searchButtonContent
}
