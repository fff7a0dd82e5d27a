/*
 * Opens PlaceMap from PlaceList, passing a copied ArrayList of vm.list as the "list" extra.
 */
package com.melvitix.fusing.module.other.googlePlace

import android.content.Intent

internal class PlaceListOpenMapAction(
  private val list: PlaceList
): () -> Unit {
  override fun invoke() {
    val intent = Intent(list, PlaceMap::class.java)
    intent.putExtra("list", ArrayList(list.vm.list))

    list.startActivity(intent)
  }
}
