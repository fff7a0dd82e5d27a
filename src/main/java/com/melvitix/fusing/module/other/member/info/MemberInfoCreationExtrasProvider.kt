/*
 * Supplies CreationExtras for creating a ViewModel, preferring a caller-given producer and falling
 * back to the activity's default extras.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 *
 * ## 概要
 *
 * 提供 Activity 的 CreationExtras
 * 
 * ## 逻辑
 * 
 * - 若有提供產生方法且其結果非 null 則使用之，否則取得 Activity 的 defaultViewModelCreationExtras
 * 
 */
class MemberInfoCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * The producer's return type is non-null, so the fallback is used only when extrasProducer
     * itself is null.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
