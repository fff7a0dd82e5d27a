/*
 * Chooses the creation extras used when building a ViewModel.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// 優先使用傳入的 extras，否則使用 Activity 預設的 CreationExtras
class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        // A null producer selects the activity's defaults, while a supplied producer always wins
        // and is called again on every invoke.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
