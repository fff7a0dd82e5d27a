/*
 * Adds the coordinates of every path in one day to a shared LatLngBounds.Builder; the day number
 * is ignored.
 */
package com.melvitix.fusing.module.tourist.backpacker

import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

internal class IncludePathBounds(private val builder: LatLngBounds.Builder) : (Int, List<BackpackerModel.Path>) -> Unit {
    override fun invoke(day: Int, dayListModels: List<BackpackerModel.Path>) {
        // Called once per day, so the builder collects points from all days before it is built.
        dayListModels.forEach { path ->
            builder.include(LatLng(path.latitude, path.longitude))
        }
    }
}
