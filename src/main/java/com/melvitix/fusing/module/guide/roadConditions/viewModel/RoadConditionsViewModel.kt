/*
 * Keeps road-conditions screen state in Compose state: sections grouped by alias, camera streams,
 * and a selected direction. Each loader calls the repository and replaces its state when the
 * callback delivers data.
 */
package com.melvitix.fusing.module.guide.roadConditions.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.guide.bus.enumeration.BusDirection
import com.melvitix.fusing.module.guide.roadConditions.model.RoadConditionsModel
import com.melvitix.fusing.module.guide.roadConditions.repo.IRoadConditions

import javax.inject.Inject

class RoadConditionsViewModel @Inject constructor(
    private val repo: IRoadConditions
)  : ViewModel() {

    /**
     * Maps each nameAlias value to that alias's sections.
     */
    var list by mutableStateOf<Map<String, List<RoadConditionsModel>>>(mapOf())
    var streams by mutableStateOf<List<RoadConditionsModel.Stream>>(listOf())
    /**
     * Defaults to BusDirection.FORWORD, and the loaders here never change it.
     */
    var direction by mutableStateOf(BusDirection.FORWORD)

    fun getList(lang: String) {
        repo.getAll(lang) {
            // Group the road sections by their alias name, keeping the response order
            val map = mutableMapOf<String, MutableList<RoadConditionsModel>>()
            // For example, aliases A, B, A give {A: [first, third], B: [second]}.
            for (model in it) {
                if (!map.containsKey(model.nameAlias)) {
                    map[model.nameAlias] = mutableListOf()
                }
                map[model.nameAlias]!!.add(model)
            }
            // Assigning a new map, rather than mutating the old one, is what lets Compose see the
            // change and recompose.
            list = map
        }
    }

    fun getStreams(lang: String) {
        repo.getStreams(lang) {
            streams = it
        }
    }
}
