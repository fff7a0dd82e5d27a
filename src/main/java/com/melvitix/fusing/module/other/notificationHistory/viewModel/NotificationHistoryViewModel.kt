/*
 * Exposes the stored notification history as Compose state and fetches the detail of a chosen
 * point. `getAll` replaces `list` with the history repository's current result. `getDetail` passes
 * the tourist point repository's result straight to the caller without keeping it.
 */
package com.melvitix.fusing.module.other.notificationHistory.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.tourist.scenicArea.repo.ITouristPoint
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.repository.IHistory

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class NotificationHistoryViewModel @Inject constructor(
    private val repo: IHistory,
    private val touristPointRepo: ITouristPoint
) : ViewModel() {
    var list: List<TouristModel.Point> by mutableStateOf(emptyList())

    fun getAll() {
        list = repo.getHistory()
    }

    fun getDetail(lang: String, id: Int, callback: (TouristModel.PointDetail) -> Unit) {
        touristPointRepo.getPointDetail(lang, id) {
            it?.let(callback)
        }
    }
}
