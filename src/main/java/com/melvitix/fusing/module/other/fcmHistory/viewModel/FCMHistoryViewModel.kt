/*
 * Holds the repository's FCM history points as Compose state, so screens reading list recompose
 * whenever getAll replaces it.
 */
package com.melvitix.fusing.module.other.fcmHistory.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.repository.IHistory
import javax.inject.Inject

@HiltViewModel
class FCMHistoryViewModel @Inject constructor(
    private val repo: IHistory
): ViewModel(){

    /**
     * Empty until getAll runs.
     */
    var list by mutableStateOf<List<TouristModel.Point>>(listOf())

    fun getAll() {
        // Replaces the whole list on the caller's thread.
        list = repo.getFCMHistory()
    }
}
