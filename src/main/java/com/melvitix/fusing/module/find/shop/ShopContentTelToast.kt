/*
 * Composable callback that shows a short toast with the phone-permission request string, resolved
 * through the context it was created with.
 */
package com.melvitix.fusing.module.find.shop

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.Composable

import com.melvitix.fusing.R

private class ShopContentTelToast(
    private val context: Context,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Toast.makeText(
            context,
            R.string.request_phone_permission,
            Toast.LENGTH_SHORT
        ).show()
    }
}
