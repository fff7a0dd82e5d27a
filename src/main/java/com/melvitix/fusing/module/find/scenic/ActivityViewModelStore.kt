/*
 * Producer that returns the activity's ViewModelStore, so ViewModels obtained through it share the
 * activity's lifetime.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {

        return activity.viewModelStore

    }



}
