/*
 * Supplies the activity's ViewModelStore on demand, so ViewModels obtained through it are scoped
 * to that activity.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.activity.ComponentActivity

/**
 *
 * ## 概要
 *
 * 提供 Activity 的 ViewModelStore
 * 
 * ## 逻辑
 * 
 * - 取得提供的Activity裡面的 viewModelStore
 * 
 */
class MemberInfoViewModelStoreProvider(
    private val activity: ComponentActivity
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {

    /**
     * The store is read again on every call, not stored.
     */
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        return activity.viewModelStore
    }
}
