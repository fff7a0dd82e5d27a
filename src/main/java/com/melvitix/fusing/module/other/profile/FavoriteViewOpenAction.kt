/*
 * Opens the detail screen for one saved favorite. The record's tableName picks both the target
 * activity and the ProfileViewModel lookup to use, and the looked-up model is attached as the
 * Serializable "model" extra. Because it launches through the result launcher, the caller can
 * react when the detail screen closes.
 */
package com.melvitix.fusing.module.other.profile

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.stay.StayContent
import com.melvitix.fusing.module.other.favorite.model.FavoriteModel
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

import java.io.Serializable

class FavoriteViewOpenAction(
    private val favoriteModel: FavoriteModel,
    private val context: Context,
    private val vm: ProfileViewModel,
    private val profile: Profile,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        // Matching is exact and case-sensitive, and there is no else branch, so any other
        // tableName launches nothing.
        when (favoriteModel.tableName) {
            "Scenic" -> {
                val i = Intent(context, ScenicContent::class.java)
                val guideModel = vm.getScenic(favoriteModel.dataId, profile.lang)
                // The cast throws ClassCastException if the returned model is not Serializable.
                i.putExtra("model", guideModel as Serializable)
                launcher.launch(i)
            }
            "Stay" -> {
                val i = Intent(context, StayContent::class.java)
                val stayModel = vm.getStay(favoriteModel.dataId, profile.lang)
                i.putExtra("model", stayModel as Serializable)
                launcher.launch(i)
            }
            "Shop", "Food" -> {
                val i = Intent(context, ShopContent::class.java)
                val shopModel = vm.getShop(favoriteModel.dataId, profile.lang)
                i.putExtra("model", shopModel as Serializable)
                launcher.launch(i)
            }
        }
    }
}
