/*
 * Searches bus routes by the current type and keyword. It keeps the results and the search inputs
 * as Compose state for the screen to read and edit.
 */
package com.melvitix.fusing.module.guide.bus.viewModel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.guide.bus.enumeration.BusRoutringType
import com.melvitix.fusing.module.guide.bus.model.BusModel
import com.melvitix.fusing.module.guide.bus.repo.IBus

import javax.inject.Inject

class BusRouteViewModel @Inject constructor(
    private val repo: IBus
): ViewModel() {
    private val listState: MutableState<List<BusModel.Routing>> = mutableStateOf(listOf())
    var list: List<BusModel.Routing>
        get() = listState.value
        set(value) { listState.value = value }

    private val keywordState: MutableState<String> = mutableStateOf("")
    var keyword: String
        get() = keywordState.value
        set(value) { keywordState.value = value }

    /**
     * Starts as CITY_BUS, so a search made before any change sends typeCode 1.
     */
    private val typeState: MutableState<BusRoutringType> = mutableStateOf(BusRoutringType.CITY_BUS)
    var type: BusRoutringType
        get() = typeState.value
        set(value) { typeState.value = value }

    //方向 0:正向, 1:反向
    private val directionState: MutableState<Int> = mutableStateOf(0)
    /**
     * A plain Int using the same 0 and 1 values as BusDirection typeCode.
     */
    var direction: Int
        get() = directionState.value
        set(value) { directionState.value = value }


    fun getRouting(
    ){
        // Reads type and keyword at call time, so set them before calling; the result replaces
        // list as a whole.
        repo.getRouting(type.typeCode, keyword, onResult =  { result ->
            list = result
        })
    }
}
