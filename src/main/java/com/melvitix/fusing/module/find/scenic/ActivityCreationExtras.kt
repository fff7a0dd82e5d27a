/*
 * Producer of CreationExtras for creating ViewModels, evaluated on each call.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {

        // A given producer wins; when it is null the activity's default creation extras are used.
        return extrasProducer?.invoke()

            ?: activity.defaultViewModelCreationExtras

    }



}
