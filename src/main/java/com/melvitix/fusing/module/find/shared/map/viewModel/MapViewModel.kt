/*
 * Gives the map screen two lookups: the route distance between two coordinates, and a cover image
 * for a record.
 */
package com.melvitix.fusing.module.find.shared.map.viewModel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.melvitix.fusing.model.DistanceMatrixModel
import com.melvitix.fusing.repository.IDistanceMatrix
import com.melvitix.fusing.repository.IImage

import javax.inject.Inject

/**
 * Map ViewModel
 **/
class MapViewModel @Inject constructor(
private val imageRepo: IImage,
DistanceMatrixRepo: IDistanceMatrix,
) : ViewModel() {
	
	private val DistanceMatrixRepo: IDistanceMatrix
	
	init {
		this.DistanceMatrixRepo = DistanceMatrixRepo
	}
	
	/**
	 * Hands every argument to the distance matrix repository; the result reaches the caller only
	 * through callback, never as a return value.
	 */
	fun getDistanceMatrix(
	context: Context,
	latitude_s: Double,
	longitude_s: Double,
	latitude_d: Double,
	longitude_d: Double,
	callback: (model: DistanceMatrixModel) -> Unit,
	) {
		DistanceMatrixRepo.let {
			it.getModel(context, latitude_s, longitude_s, latitude_d, longitude_d, callback)
		}
	}
	
	/**
	 * The default orientation is tried only when the landscape thumbnail lookup returns an empty
	 * string, and that second result is returned unchecked.
	 */
	fun getCoverImageUrl(lang: String, id: Int, tableName: String): String {
		// Landscape thumbnail first, otherwise the default orientation
		var name = imageRepo.getImage(lang, id, tableName, "thumbnail", true)
		if (name == "") {
			name = imageRepo.getImage(lang, id, tableName, "thumbnail")
		}
		return name
	}
	
}
