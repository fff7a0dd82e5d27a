/*
 * Gives the activity's default view model factory, read each time the lambda runs.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.activity.ComponentActivity

private fun ViewModelFactoryProvider(activity: ComponentActivity) =
    { activity.defaultViewModelProviderFactory }
