/*
 * Keeps favorites in a SQLite Favorites table as rows pairing a source table name with a record
 * id. add and remove turn a CategoryType into that table name through parserType, and the string
 * overload of remove deletes by a stored name. getAll reads every row and passes the cursor to
 * modelMapping. modelMapping fills each row with name, address, hours and coordinates from the
 * scenic, shop or stay repository, and drops rows that end up with no name.
 */
package com.melvitix.fusing.module.other.favorite.repo

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.model.GoogleOpeningModel
import com.melvitix.fusing.module.find.scenic.repo.ScenicRepository
import com.melvitix.fusing.module.find.shop.repo.ShopRepository
import com.melvitix.fusing.module.find.stay.repo.StayRepository
import com.melvitix.fusing.module.other.favorite.model.FavoriteModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString

import java.util.Calendar

import javax.inject.Inject

class FavoriteRepository @Inject constructor() : IFavorite {
	val db: SQLiteDatabase = DatabaseUtil.dataBase

	override fun getAll(lang: String): List<FavoriteModel> {
		val query = String.format("SELECT * FROM Favorites")
		val c = db.rawQuery(query, null)
		return modelMapping(lang, c)
	}

	/**
	 * Returns the value of SQLiteDatabase.insert, which is the new row id, or -1 if the insert
	 * fails.
	 */
	override fun add(type: CategoryType, dataId: Int): Long {
		val tableName = parserType(type)
		val insertValues = ContentValues()
		insertValues.put("table_name", tableName)
		insertValues.put("data_id", dataId)
		return db.insert("Favorites", null, insertValues)
	}

	override fun remove(type: CategoryType, dataId: Int) {
		val tableName = parserType(type)
		// Both the id and the table name must match, so the same id can be a favorite under
		// several categories at once.
		db.delete("Favorites", "data_id = ? And table_name = ?", arrayOf(dataId.toString(), tableName))
	}

	override fun remove(tableName: String, dataId: Int) {
		db.delete("Favorites", "data_id = ? And table_name = ?", arrayOf(dataId.toString(), tableName))
	}

	private fun parserType(type: CategoryType): String {
		return when (type) {
			CategoryType.SCENIC -> "Scenic"
			CategoryType.SHOP -> "Shop"
			CategoryType.FOOD -> "Food"
			CategoryType.STAY -> "Stay"
		}
	}

	/**
	 * Reads each row once, from the first row through count, and closes the cursor. An empty table
	 * gives an empty list.
	 */
	private fun modelMapping(lang: String, cursor: Cursor): ArrayList<FavoriteModel> {
		val models = ArrayList<FavoriteModel>()
		cursor.moveToFirst()

		// One instance of each repository serves every row in this call.
		val scenicRepo = ScenicRepository()
		val shopRepo = ShopRepository()
		val stayRepo = StayRepository()

		for (i in 0 until cursor.count) {
			val model = FavoriteModel()
			model.id = cursor.getInt("id")
			model.dataId = cursor.getInt("data_id")
			model.tableName = cursor.getString("table_name")

			when (model.tableName) {
				"Scenic" -> {
					scenicRepo.get(model.dataId, lang)?.let {
						model.name = it.name
						model.address = it.address
						model.openTime = getOpenTime(it.googleOpening, it.openTime)
						// Text that does not parse as a number gives null, and
						// FavoriteViewModel.getDistance then returns an empty string for that
						// favorite.
						model.latitude = it.latitude.toDoubleOrNull()
						model.longitude = it.longitude.toDoubleOrNull()
						model.googleOpening = it.googleOpening
					}
				}
				"Shop", "Food" -> {
					shopRepo.get(model.dataId, lang)?.let {
						model.name = it.name
						model.address = it.address
						model.openTime = getOpenTime(it.googleOpening, it.openTime)
						model.latitude = it.latitude.toDoubleOrNull()
						model.longitude = it.longitude.toDoubleOrNull()
						model.googleOpening = it.googleOpening
					}
				}
				// Any other table name is looked up as a stay
				else -> {
					stayRepo.get(model.dataId, lang)?.let {
						model.name = it.name
						model.address = it.address
						model.openTime = getOpenTime(it.googleOpening, it.openTime)
						model.latitude = it.latitude.toDoubleOrNull()
						model.longitude = it.longitude.toDoubleOrNull()
						model.googleOpening = it.googleOpening
					}
				}
			}

			// A row is left out of the result when its lookup found nothing or gave an empty name.
			// The row itself stays in the table.
			if (model.name.isNotEmpty())
				models.add(model)

			cursor.moveToNext()
		}
		cursor.close()
		return models
	}

	// Prefers today's Google opening hours over the stored opening time
	private fun getOpenTime(googleOpening: List<GoogleOpeningModel>?, openTime: String): String {
		if (googleOpening != null && googleOpening.isNotEmpty()) {
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so the index is 0 to 6. On a Wednesday it is
			// 4 - 1 = 3. A non-empty list must therefore have an entry for that index.
			val weekday = Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1
			return googleOpening[weekday].weekdayText
		}
		else if (openTime.isNotEmpty()) {
			return openTime
		}
		return ""
	}
}
