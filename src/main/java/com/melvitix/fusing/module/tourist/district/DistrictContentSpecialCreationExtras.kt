/*
 * Produces creation extras for view model creation: the caller's producer result when a producer
 * was supplied, otherwise the activity's default creation extras, read afresh on every call.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DistrictContentSpecialCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return if (extrasProducer != null) {
            extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras
        } else {
            activity.defaultViewModelCreationExtras
        }
    }
}
