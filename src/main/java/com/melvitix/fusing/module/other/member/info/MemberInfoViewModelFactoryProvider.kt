/*
 * Supplies the given activity's default ViewModel factory as a () -> ViewModelProvider.Factory, so
 * the factory is read only when the function is invoked.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.activity.ComponentActivity

/**
 *
 * ## 概要
 *
 * 提供 Activity 的 ViewModelFactory
 * 
 * ## 逻辑
 * 
 * - 取得提供的Activity裡面的 defaultViewModelProviderFactory
 * 
 */
class MemberInfoViewModelFactoryProvider(
    private val activity: ComponentActivity
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {

    /**
     * The property is read again on each call; nothing is cached here.
     */
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
