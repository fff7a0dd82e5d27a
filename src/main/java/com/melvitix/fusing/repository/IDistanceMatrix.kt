/*
 * Contract for fetching a distance matrix between start and destination coordinates, either
 * through a callback or as a suspending call returning it.
 */
package com.melvitix.fusing.repository

import android.content.Context

import com.melvitix.fusing.model.DistanceMatrixModel

interface IDistanceMatrix {

    fun getModel(context: Context, latitude_s: Double, longitude_s: Double, latitude_d: Double, longitude_d: Double, callback: (DistanceMatrixModel) -> Unit)

    suspend fun getModel(context: Context, latitude_s: Double, longitude_s: Double, latitude_d: Double, longitude_d: Double) : DistanceMatrixModel?
}
