/*
 * Opens the Favorite activity through a result launcher, so the launcher's registered callback
 * runs when that activity finishes.
 */
package com.melvitix.fusing.module.other.profile

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.melvitix.fusing.module.other.favorite.Favorite

class FavoriteViewLaunchAction(
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        launcher.launch(Intent(context, Favorite::class.java))
    }
}
