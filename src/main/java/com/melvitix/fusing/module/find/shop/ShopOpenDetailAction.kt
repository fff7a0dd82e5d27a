/*
 * Opens the shop detail screen for one shop through an activity result launcher, passing the shop
 * model as an extra under the key "model".
 */
package com.melvitix.fusing.module.find.shop

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.melvitix.fusing.module.find.shop.model.ShopModel

import java.io.Serializable

/**
 * 打开店铺详情页的回调（Shop.kt）
 */
internal class ShopOpenDetailAction(
    private val context: Context,
    private val model: ShopModel,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : Function0<Unit> {

    override fun invoke() {
        val intent = Intent(context, ShopContent::class.java)
        // The cast needs ShopModel to implement Serializable; if it does not, it throws
        // ClassCastException before launching.
        intent.putExtra("model", model as Serializable)
        launcher.launch(intent)
    }
}
