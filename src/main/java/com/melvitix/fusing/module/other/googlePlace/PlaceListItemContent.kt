/*
 * Supplies the content of one lazy-list item by delegating to list.PlaceItem for its model. The
 * LazyItemScope receiver is taken but never used.
 */
package com.melvitix.fusing.module.other.googlePlace

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melvitix.fusing.module.other.googlePlace.model.GooglePlaceModel

internal class PlaceListItemContent(
  private val list: PlaceList,
  private val model: GooglePlaceModel
): @Composable (LazyItemScope) -> Unit {
  @Composable
  override
  fun invoke(itemScope: LazyItemScope) {
    list.PlaceItem(model)
  }
}
