/*
 * Supplies the activity's default ViewModelProvider.Factory on demand, matching the
 * factory-producer lambda taken by viewModels-style delegates.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class LiveStreamFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
