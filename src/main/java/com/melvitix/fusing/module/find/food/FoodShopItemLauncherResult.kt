/*
 * Result handler for the shop screen: only on RESULT_OK it reads the returned favoriteId, stores
 * it on the model, sets isChecked to whether it is nonzero, and
 * reloads favorites for food.lang.
 */
package com.melvitix.fusing.module.find.food

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

internal class FoodShopItemLauncherResult(
	private val model: ShopModel,
	private val profileViewModel: ProfileViewModel,
	private val food: Food,
	private val isChecked: MutableState<Boolean>
) : (ActivityResult) -> Unit {
	override fun invoke(activityResult: ActivityResult) {
		if (activityResult.resultCode == Activity.RESULT_OK) {
			val data: Intent? = activityResult.data
			// A null intent or an absent extra both yield 0; for example, a favoriteId of 17
			// passes true and 0 passes false.
			val value: Int = data?.getIntExtra("favoriteId", 0) ?: 0
			model.favoriteID = value
			isChecked.value = value != 0
			profileViewModel.getFavorites(food.lang)
		}
	}
}
