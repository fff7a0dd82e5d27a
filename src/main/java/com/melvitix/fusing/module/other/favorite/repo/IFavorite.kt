/*
 * Contract for storing favorites by category and record id, and for reading them back as
 * FavoriteModel entries.
 */
package com.melvitix.fusing.module.other.favorite.repo

import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.module.other.favorite.model.FavoriteModel

interface IFavorite {
	fun getAll(lang: String): List<FavoriteModel>
	fun add(type: CategoryType, dataId: Int): Long
	fun remove(type: CategoryType, dataId: Int)
	fun remove(tableName: String, dataId: Int)
}
