/*
 * Holds the favorites shown in a Compose UI and serves helpers for each entry. getFavorites loads
 * the list. removeFavorite deletes a row but leaves favoriteList as it is, so getFavorites must be
 * called again to show the change.
 */
package com.melvitix.fusing.module.other.favorite.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.IScenic
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.repo.IShop
import com.melvitix.fusing.module.find.stay.model.StayModel
import com.melvitix.fusing.module.find.stay.repo.IStay
import com.melvitix.fusing.module.other.favorite.model.FavoriteModel
import com.melvitix.fusing.module.other.favorite.repo.IFavorite
import com.melvitix.fusing.repository.IImage
import com.melvitix.fusing.util.getDistance

import java.text.DecimalFormat

import javax.inject.Inject

class FavoriteViewModel @Inject constructor(
	private val favoriteRepo: IFavorite,
	private val scenicRepo: IScenic,
	private val shopRepo: IShop,
	private val stayRepo: IStay,
	private val imageRepo: IImage
) : ViewModel() {

	/**
	 * Compose state, so assigning a new list recomposes anything that reads it.
	 */
	var favoriteList by mutableStateOf<List<FavoriteModel>>(emptyList())

	fun getFavorites(lang: String) {
		println("FavoriteData")
		// Sorted by id with the highest first.
		favoriteList = favoriteRepo.getAll(lang).sortedByDescending { it.id }
	}

	fun getScenic(dataId: Int, lang: String): ScenicModel? = scenicRepo.get(dataId, lang)

	fun getShop(dataId: Int, lang: String): ShopModel? = shopRepo.get(dataId, lang)

	fun getStay(dataId: Int, lang: String): StayModel? = stayRepo.get(dataId, lang)

	fun removeFavorite(favoriteModel: FavoriteModel) {
		favoriteRepo.remove(favoriteModel.tableName, favoriteModel.dataId)
	}

	fun getCoverImageUrl(lang: String, favoriteModel: FavoriteModel): String {
		// Food shares the Shop image category, stays use Accommodation
		val tableName = when (favoriteModel.tableName) {
			"Scenic" -> "Scenic"
			"Shop" -> "Shop"
			"Food" -> "Shop"
			"Stay" -> "Accommodation"
			else -> "Scenic"
		}
		// The lookup runs first with the extra flag set. If it returns an empty string, it runs
		// again without the flag.
		val image = imageRepo.getImage(lang, favoriteModel.dataId, tableName, "thumbnail", true)
		return image.ifEmpty { imageRepo.getImage(lang, favoriteModel.dataId, tableName, "thumbnail") }
	}

	fun getDistance(model: FavoriteModel, latitude: Double, longitude: Double): String {
		// A current position of exactly (0.0, 0.0) counts as unknown, and the result is an empty
		// string.
		if (model.latitude != null && model.longitude != null && (latitude != 0.0 || longitude != 0.0)) {
			val distance = getDistance(latitude, longitude, model.latitude!!, model.longitude!!)
			val formatter = DecimalFormat("###.#")
			// The distance is treated as meters. 2345 gives "2.3 km", while 1000 and below stay in
			// meters, such as "850 m".
			return if (distance > 1000) "${formatter.format(distance / 1000)} km" else "${formatter.format(distance)} m"
		}
		return ""
	}
}
