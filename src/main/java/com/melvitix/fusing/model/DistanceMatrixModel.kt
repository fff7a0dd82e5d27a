/*
 * Travel time and distance between two points, formatted for display ("1 小時 30 分", "2.4 km"),
 * as DistanceMatrixRepository reads them from the distance matrix service. GetModel asks for one
 * pair and waits for the answer, for the older Java screens that call it off the main thread.
 */
package com.melvitix.fusing.model

import android.content.Context
import com.melvitix.fusing.repository.DistanceMatrixRepository
import kotlinx.coroutines.runBlocking

class DistanceMatrixModel {
    var duration: String = ""
    var distance: String = ""

    companion object {
        /**
         * Null when the service gives no route or fails.
         */
        @JvmStatic
        fun GetModel(context: Context, latitude_s: Double, longitude_s: Double, latitude_d: Double, longitude_d: Double): DistanceMatrixModel? =
            runBlocking { DistanceMatrixRepository().getModel(context, latitude_s, longitude_s, latitude_d, longitude_d) }
    }
}
