/*
 * Returns the activity's ViewModelStore when invoked, so view models created through it are kept
 * in that activity's store.
 */
package com.melvitix.fusing.module.find.event

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class EventContentStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
