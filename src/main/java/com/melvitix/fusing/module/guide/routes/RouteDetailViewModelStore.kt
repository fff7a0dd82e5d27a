/*
 * Returns the activity's ViewModelStore on each call, so ViewModels kept there share the
 * activity's scope.
 */
package com.melvitix.fusing.module.guide.routes

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class RouteDetailViewModelStore(private val activity: ComponentActivity) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
