/*
 * Supplies a map screen with tourist points and route distances by passing every call straight to
 * two injected repositories; it keeps no state of its own. The point list comes back as the
 * repository returns it. Point detail and distance-matrix results arrive later, through the
 * callback the caller supplies.
 */
package com.melvitix.fusing.module.other.raiderMap.viewModel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.model.DistanceMatrixModel
import com.melvitix.fusing.module.tourist.scenicArea.repo.ITouristPoint
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.repository.IDistanceMatrix
import javax.inject.Inject

class RaiderMapViewModel @Inject constructor(
    private val repo: ITouristPoint,
    private val distanceMatrixRepo: IDistanceMatrix
) : ViewModel() {

    fun getAllPoints(lang: String) = repo.getAllNavPoints(lang)

    fun getDetail(lang: String, id: Int, callback: (TouristModel.PointDetail?) -> Unit) =
        repo.getPointDetail(lang, id, callback)

    fun getDistanceMatrix(
        context: Context,
        latitude_s: Double,
        longitude_s: Double,
        latitude_d: Double,
        longitude_d: Double,
        callback: (DistanceMatrixModel) -> Unit
    ) = distanceMatrixRepo.getModel(
        context,
        latitude_s,
        longitude_s,
        latitude_d,
        longitude_d,
        callback
    )
}
