/*
 * Click handler that builds an Intent for ShopContent, attaches the shop model under the key
 * "model", and starts it through the activity-result launcher, whose callback receives the
 * outcome.
 */
package com.melvitix.fusing.module.find.food

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.shop.model.ShopModel

import java.io.Serializable

internal class FoodShopItemOpen(
	private val context: Context,
	private val model: ShopModel,
	private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
	override fun invoke() {
		val intent = Intent(context, ShopContent::class.java).also {
			// The cast selects the Serializable overload of putExtra; it throws ClassCastException
			// if ShopModel is not Serializable.
			it.putExtra("model", model as Serializable)
		}
		launcher.launch(intent)
	}
}
