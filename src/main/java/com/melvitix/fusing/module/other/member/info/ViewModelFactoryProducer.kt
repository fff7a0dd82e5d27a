/*
 * Supplies the activity's default ViewModel factory on demand, reading it at each call rather than
 * capturing it at construction.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// 提供 Activity 預設的 ViewModel 工廠
class ViewModelFactoryProducer(private val activity: ComponentActivity) :
    (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
