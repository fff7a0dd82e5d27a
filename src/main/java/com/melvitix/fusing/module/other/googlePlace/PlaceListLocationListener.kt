/*
 * Location callback that stores every update, including null, in list.vm.location.
 */
package com.melvitix.fusing.module.other.googlePlace

import android.location.Location

internal class PlaceListLocationListener(
  private val list: PlaceList
): (Location?) -> Unit {
  override
  fun invoke(location: Location?) {
    list.vm.location = location
  }
}
