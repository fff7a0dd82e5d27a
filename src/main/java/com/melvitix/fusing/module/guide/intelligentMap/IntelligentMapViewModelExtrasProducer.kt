/*
 * Supplies CreationExtras for a ViewModel lookup, using the caller's producer when one is given
 * and otherwise the activity's default extras.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class IntelligentMapViewModelExtrasProducer(private val extrasProducer: Function0<CreationExtras>?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
