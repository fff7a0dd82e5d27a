/*
 * Coupon list source that delivers its results through a callback, not a return value.
 */
package com.melvitix.fusing.module.find.coupon.repo

import com.melvitix.fusing.module.find.coupon.model.CouponModel

interface ICoupon {
    fun getList(param: CouponModel.Param, callback: (items: List<CouponModel>) -> Unit)
}
