/*
 * Keeps the activity-menu list in Compose observable state, so composables that read activities
 * recompose whenever getMenu assigns a new list.
 */
package com.melvitix.fusing.module.other.mission.activityMenu.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.other.mission.activityMenu.model.ActivityMenuModel

import javax.inject.Inject

class ActivityMenuViewModel @Inject constructor(

) : ViewModel() {
    /**
     * Compose sees a change only when a new list is assigned here.
     */
    var activities by mutableStateOf<List<ActivityMenuModel>>(emptyList())
    fun getMenu(
        lang: String
    ) {
        // Replaces the list with one entry that has the fixed id 37.
        activities = arrayListOf(
            ActivityMenuModel().apply {
                id = 37
                title = "活動標頭"
                subTitle = "活動副標"
            }
        )
    }
}
