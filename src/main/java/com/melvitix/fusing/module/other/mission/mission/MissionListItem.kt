/*
 * Draws one list row by handing its stored model to the pager's MissionItem inside a lazy list
 * item scope.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.melvitix.fusing.module.other.mission.mission.model.MissionModel

class MissionListItem(
    private val pager: MissionViewPager,
    private val model: MissionModel,
) {
    @Composable
    fun LazyItemScope.Content() {
        pager.MissionItem(model)
    }
}
