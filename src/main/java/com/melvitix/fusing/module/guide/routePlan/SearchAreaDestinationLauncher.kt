/*
 * Handles the destination picker's result by reading the returned keyword and showing a readable
 * name for it. The name comes from the first hot spot whose latLng equals the keyword, then from
 * the transports, and otherwise the keyword itself is shown.
 */
package com.melvitix.fusing.module.guide.routePlan

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanSelectModel

class SearchAreaDestinationLauncher
  (
  private val hotSpots: List<RoutePlanSelectModel>,
  private val transports: List<RoutePlanSelectModel>,
  private val plan: RoutePlan,
  private val destinationState: MutableState<String>
) : (ActivityResult) -> Unit {
  override fun invoke(activityResult: ActivityResult) {
    val keyword = activityResult.data?.getStringExtra("keyword") ?: ""
    val hot = hotSpots.firstOrNull {
      it.latLng == keyword
    }
    val transport = transports.firstOrNull {
      it.latLng == keyword
    }
    destinationState.value = hot?.name ?: transport?.name ?: keyword
    // The view model keeps the raw keyword, not the display name. With no result data, both the
    // text and the destination end up empty.
    plan.vm.destination = activityResult.data?.getStringExtra("keyword") ?: ""
  }
}
