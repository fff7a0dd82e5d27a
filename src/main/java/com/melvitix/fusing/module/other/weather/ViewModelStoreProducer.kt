/*
 * Supplies the given activity's ViewModelStore through a no-argument function, so the store is
 * read only when invoked.
 */
package com.melvitix.fusing.module.other.weather

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
