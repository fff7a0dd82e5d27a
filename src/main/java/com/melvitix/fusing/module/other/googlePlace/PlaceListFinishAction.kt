/*
 * Closes the PlaceList screen by calling its finish() when invoked.
 */
package com.melvitix.fusing.module.other.googlePlace

internal class PlaceListFinishAction(
  private val list: PlaceList
): () -> Unit {
  override fun invoke() {
    list.finish()
  }
}
