/*
 * Produces the CreationExtras used to create a ViewModel. A non-null producer from the caller
 * wins; otherwise, the activity's default extras are returned.
 */
package com.melvitix.fusing.module.tourist.flower

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 说明：ViewModel扩展Lambda
 */
class ActivityViewModelExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
