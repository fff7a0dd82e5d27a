/*
 * Exposes alerts to Compose: getAll loads unexpired alerts into observable state, while the check
 * methods only write to the database, so getAll must run again to show their effect.
 */
package com.melvitix.fusing.module.other.alert.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.other.alert.model.AlertModel
import com.melvitix.fusing.module.other.alert.repo.IAlert

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class AlertViewModel @Inject constructor(
    private val repo: IAlert
) : ViewModel() {
    /**
     * Compose state, so reassigning it recomposes every reader.
     */
    var list: List<AlertModel> by mutableStateOf(emptyList())

    fun getAll() {
        list = repo.getList()
    }

    fun updateDataChecked(id: String) {
        repo.updateDataChecked(id)
    }

    fun setAllCheck() {
        repo.setAllChecked()
    }
}
