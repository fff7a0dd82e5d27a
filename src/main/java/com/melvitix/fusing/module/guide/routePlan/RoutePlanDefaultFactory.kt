/*
 * Supplies the activity's default view model factory on demand, so view model lookups use that
 * activity's factory.
 */
package com.melvitix.fusing.module.guide.routePlan

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class RoutePlanDefaultFactory
  (
  private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
