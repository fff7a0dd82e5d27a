package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.MutableState

class SearchValueUpdater(
    private val value: MutableState<String>
): (String) -> Unit{
    override fun invoke(value: String) {
        // this.value is the held MutableState; the bare value is the parameter that shadows it.
        this.value.value = value
    }
}
