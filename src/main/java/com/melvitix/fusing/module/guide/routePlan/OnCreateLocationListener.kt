/*
 * Uses a location fix as the route source and submits the plan, but only when a destination is
 * already set.
 */
package com.melvitix.fusing.module.guide.routePlan

import android.location.Location

class OnCreateLocationListener
  (
  private val plan: RoutePlan
) : (Location?) -> Unit {
  override fun invoke(loc: Location?) {
    if (plan.vm.destination.isNotEmpty() && loc != null) {
      plan.vm.source = "${loc.latitude}, ${loc.longitude}"
      plan.submit()
    }
  }
}
