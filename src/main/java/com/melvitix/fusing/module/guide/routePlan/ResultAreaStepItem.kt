/*
 * Turns one route step into a composable lazy-list item whose content is drawn entirely by the
 * plan's ResultItem for that step.
 */
package com.melvitix.fusing.module.guide.routePlan

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanModel

class ResultAreaStepItem
  (
  private val plan: RoutePlan,
  private val step: RoutePlanModel.Leg.Step
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    plan.ResultItem(step)
  }
}
