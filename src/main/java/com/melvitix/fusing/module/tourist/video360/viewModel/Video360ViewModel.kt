/*
 * Loads the 360 videos for a language from the film repository, passing "youtube" and null. The
 * callback replaces list, which Compose observes, so the screen updates when results arrive.
 */
package com.melvitix.fusing.module.tourist.video360.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.repository.IFilm
import javax.inject.Inject

class Video360ViewModel @Inject constructor(private val repo: IFilm) : ViewModel() {

    var list by mutableStateOf<List<TouristModel.Video>>(emptyList())

    fun getData(lang: String) {
        repo.get360Video(lang, "youtube", null) { this.list = it }
    }
}
