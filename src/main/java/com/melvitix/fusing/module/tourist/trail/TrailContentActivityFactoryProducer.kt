/*
 * Supplies a ViewModel factory on request by handing back the given activity's own default
 * factory.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 提供 Activity 默认的 ViewModel 工厂.
 */
class TrailContentActivityFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The activity's factory is read on each call rather than cached in this object.
        return activity.defaultViewModelProviderFactory
    }
}
