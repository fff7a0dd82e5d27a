/*
 * Does the same as the destination handler for the source field, setting both the visible source
 * text and the view model's source.
 */
package com.melvitix.fusing.module.guide.routePlan

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanSelectModel

class SearchAreaSourceLauncher
  (
  private val hotSpots: List<RoutePlanSelectModel>,
  private val transports: List<RoutePlanSelectModel>,
  private val plan: RoutePlan,
  private val sourceState: MutableState<String>
) : (ActivityResult) -> Unit {
  override fun invoke(activityResult: ActivityResult) {
    val keyword = activityResult.data?.getStringExtra("keyword") ?: ""
    // When a hot spot and a transport share the keyword, the hot spot's name wins.
    val hot = hotSpots.firstOrNull {
      it.latLng == keyword
    }
    val transport = transports.firstOrNull {
      it.latLng == keyword
    }
    sourceState.value = hot?.name ?: transport?.name ?: keyword

    // The raw keyword that was matched against latLng is stored, not the display name.
    plan.vm.source = keyword
  }
}
