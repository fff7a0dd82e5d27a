/*
 * Gives the activity's view model store, read each time the lambda runs.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.activity.ComponentActivity

private fun ViewModelStoreProvider(activity: ComponentActivity) = { activity.viewModelStore }
