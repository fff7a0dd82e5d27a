/*
 * Composable callback that shows a short toast with the phone-permission request message.
 */
package com.melvitix.fusing.module.find.shop

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.Composable

import com.melvitix.fusing.R

private class ShopContentOrderToast(
    private val context: Context,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Passes the string resource id, which Toast resolves against the supplied context.
        Toast.makeText(
            context,
            R.string.request_phone_permission,
            Toast.LENGTH_SHORT
        ).show()
    }
}
