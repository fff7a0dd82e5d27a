/*
 * Supplies the activity's ViewModelStore on demand, so resolved ViewModels are scoped to the
 * activity and survive configuration changes.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// 提供 Activity 的 ViewModel 存放庫
class ViewModelStoreProducer(private val activity: ComponentActivity) :
    (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
