/*
 * Returns the activity's default ViewModelProvider.Factory, read anew on each invocation rather
 * than captured at construction.
 */
package com.melvitix.fusing.module.other.member.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 提供 Activity 的預設 ViewModelProvider.Factory。
 */
class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
