/*
 * Yields creation extras for a view model, using the caller's producer when one is given and
 * otherwise the activity's default extras.
 */
package com.melvitix.fusing.module.guide.routePlan

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class RoutePlanCreationExtras
  (
  private val extrasProducer: (() -> CreationExtras)?,
  private val activity: ComponentActivity
) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
  }
}
