/*
 * Returns a producer that reads the activity's default view-model factory each time it is invoked,
 * not when created.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

fun ComponentActivity.defaultViewModelFactoryProducer(): () -> ViewModelProvider.Factory =
    { defaultViewModelProviderFactory }
