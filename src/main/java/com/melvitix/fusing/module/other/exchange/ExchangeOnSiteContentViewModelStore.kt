/*
 * Returns the activity's own view model store, so view models obtained through it are scoped to
 * that activity.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class ExchangeOnSiteContentViewModelStore(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke() = activity.viewModelStore
}
