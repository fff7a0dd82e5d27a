/*
 * Turns a tap on an exchange item into opening a detail screen: coupon-type models open
 * ExchangeCouponContent and on-site models open ExchangeOnSiteContent, both through the given
 * launcher, so the result of the opened screen comes back to that launcher's callback.
 */
package com.melvitix.fusing.module.other.exchange

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.melvitix.fusing.module.other.exchange.enumerate.ExchangeType
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel

class ExchangeItemClick(
    private val model: ExchangeModel,
    private val pager: ExchangeViewPager,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : Function0<Unit> {

    override fun invoke() {
        // A type that matches neither code falls through both branches, so the tap does nothing;
        // when a screen opens, the model goes with it under the extra key "model".
        if (model.type == ExchangeType.Coupon.typeCode) {
            launcher.launch(
                Intent(
                    pager,
                    ExchangeCouponContent::class.java
                ).apply {
                    putExtra("model", model)
                })
        } else if (model.type == ExchangeType.OnSite.typeCode) {
            launcher.launch(
                Intent(
                    pager,
                    ExchangeOnSiteContent::class.java
                ).apply {
                    putExtra("model", model)
                })
        }
    }

}
