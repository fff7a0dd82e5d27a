/*
 * Producer that returns the activity's default ViewModel factory each time it is called, for
 * ViewModel lookups scoped to that activity.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(private val activity: ComponentActivity) :

    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {

        return activity.defaultViewModelProviderFactory

    }



}
