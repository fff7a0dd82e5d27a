/*
 * CreationExtras producer that uses the activity's defaults only when extrasProducer itself is
 * null, because that producer's result type is non-nullable.
 */
package com.melvitix.fusing.module.other.member.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 優先使用 extrasProducer 的結果，否則使用 Activity 的預設 CreationExtras。
 */
class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
