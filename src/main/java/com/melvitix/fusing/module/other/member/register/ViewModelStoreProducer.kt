/*
 * Returns the activity's own ViewModelStore on each call, so ViewModels created through it are
 * scoped to that activity.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(activity: ComponentActivity) :()->ViewModelStore{
    private val activity = activity
    override fun invoke() : ViewModelStore {
        return activity.viewModelStore
    }
}
