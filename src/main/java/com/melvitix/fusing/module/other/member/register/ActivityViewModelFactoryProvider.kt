/*
 * Supplies the activity's default ViewModel factory on demand. Each call reads the property again
 * rather than keeping a copy.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// Supplies the activity's default ViewModel factory
class ActivityViewModelFactoryProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
