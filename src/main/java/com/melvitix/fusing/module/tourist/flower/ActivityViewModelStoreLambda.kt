/*
 * Returns the activity's ViewModelStore when invoked, so any ViewModels held in it share that
 * activity's store.
 */
package com.melvitix.fusing.module.tourist.flower

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 说明：ViewModel存储Lambda
 */
class ActivityViewModelStoreLambda(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
