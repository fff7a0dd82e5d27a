/*
 * Converts a scenic spot, shop or accommodation record into one flat, serializable map point, so
 * the map can treat all three alike. Each constructor copies the id, name, joined address and
 * coordinates, and tags the point with a fixed type string. It then picks a subtitle: today's
 * entry from the Google opening hours list when that list is non-empty, or the record's open time
 * otherwise. All work runs inside a try block, so a failing step ends the copy and leaves the
 * remaining fields at their defaults.
 */
package com.melvitix.fusing.module.find.shared.map.model

import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.stay.model.StayModel

import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * Point shown on the map, built from a scenic spot, a shop or an accommodation.
 **/
class MapModel : Serializable {
	/**
	 * Set only by the constructors, to Scenic, Shop or Accommodation; it stays empty for a point
	 * built with the no-argument constructor.
	 */
	var type = ""
	var title = ""
	var subtitle = ""
	var imageUrl = ""
	var address = ""
	var id = 0
	var latitude:Double = 0.0
	var longitude:Double = 0.0
	
	constructor() {}
	
	constructor(model: ScenicModel) {
		try {
			id = model.dataId
			type = "Scenic"
			title = model.name
			// County, town and street are joined with no separator between them.
			address = model.county + model.town + model.address
			// If a conversion throws here, latitude, longitude and subtitle keep their defaults,
			// while id, type, title and address keep their copied values.
			latitude = model.latitude.toDouble()
			longitude = model.longitude.toDouble()
			// Today's Google opening hours, otherwise the plain open time
			if (!model.googleOpening.isNullOrEmpty()) {
				val calendar = Calendar.getInstance()
				calendar.time = Date()
				val day = calendar[Calendar.DAY_OF_WEEK]
				// DAY_OF_WEEK counts from Sunday as 1, so day - 1 maps Sunday to index 0 and
				// Monday (2) to index 1.
				subtitle = model.googleOpening?.get(day - 1)?.weekdayText ?: ""
			}
			else if (model.openTime.isNotEmpty()) {
				subtitle = model.openTime
			}
		}
		catch (e: Exception) {
		
		}
	}
	
	constructor(model: ShopModel, isFood: Boolean = false) {
		try {
			id = model.dataId
			type = "Shop"
			title = model.name
			address = model.county + model.town + model.address
			latitude = model.latitude.toDouble()
			longitude = model.longitude.toDouble()
			// Today's Google opening hours, otherwise the plain open time
			if (!model.googleOpening.isNullOrEmpty()) {
				val calendar = Calendar.getInstance()
				calendar.time = Date()
				val day = calendar[Calendar.DAY_OF_WEEK]
				subtitle = model.googleOpening?.get(day - 1)?.weekdayText ?: ""
			}
			else if (model.openTime.isNotEmpty()) {
				subtitle = model.openTime
			}
		}
		catch (e: Exception) {
		
		}
	}
	
	constructor(model: StayModel) {
		try {
			id = model.dataId
			type = "Accommodation"
			title = model.name
			address = model.county + model.town + model.address
			latitude = model.latitude.toDouble()
			longitude = model.longitude.toDouble()
			// Today's Google opening hours, otherwise the plain open time
			if (!model.googleOpening.isNullOrEmpty()) {
				val calendar = Calendar.getInstance()
				calendar.time = Date()
				val day = calendar[Calendar.DAY_OF_WEEK]
				subtitle = model.googleOpening?.get(day - 1)?.weekdayText ?: ""
			}
			else if (model.openTime.isNotEmpty()) {
				subtitle = model.openTime
			}
		}
		catch (e: Exception) {
		
		}
	}
	
}
