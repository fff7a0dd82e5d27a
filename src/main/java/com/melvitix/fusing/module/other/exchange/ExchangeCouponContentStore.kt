/*
 * Returns the activity's view-model store when invoked, so view models obtained through it are
 * scoped to that activity.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ExchangeCouponContentStore(private val thisViewModels: ComponentActivity): () -> ViewModelStore { override fun invoke(): ViewModelStore = thisViewModels.viewModelStore }
