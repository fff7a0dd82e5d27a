/*
 * Wraps the plan's finish call as a no-argument callback for toolbar use.
 */
package com.melvitix.fusing.module.guide.routePlan

class InitToolBarFinishAction
  (
  private val plan: RoutePlan
) : () -> Unit {
  override fun invoke() {
    plan.finish()
  }
}
