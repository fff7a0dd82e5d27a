/*
 * Returns the activity's ViewModelStore each call, deferring the read until the producer is
 * invoked.
 */
package com.melvitix.fusing.module.other.member.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 提供 Activity 的 ViewModelStore。
 */
class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
