/*
 * Supplies creation extras for view models from the optional producer first; a missing producer or
 * a null result both fall back to the activity's default extras.
 */
package com.melvitix.fusing.module.guide.routePlan

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
