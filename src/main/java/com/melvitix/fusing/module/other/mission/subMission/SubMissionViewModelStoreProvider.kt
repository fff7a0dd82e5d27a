/*
 * Returns a producer that reads the activity's view-model store when called, not when created.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

fun ComponentActivity.viewModelStoreProducer(): () -> ViewModelStore =
    { viewModelStore }
