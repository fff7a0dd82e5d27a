/*
 * Holds coupon search state for Compose. getData builds a Param from the current keyword and the
 * given language, then asks ICoupon for coupons. It writes the result into the observable items
 * and then runs the optional callback. Shop lookups go straight to IShop.
 */
package com.melvitix.fusing.module.find.coupon.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.find.coupon.model.CouponModel
import com.melvitix.fusing.module.find.coupon.repo.ICoupon
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.repo.IShop

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class CouponViewModel @Inject constructor(private val repo: ICoupon, private val shopRepo: IShop) : ViewModel() {
    /**
     * Read by the next getData call, so changing it alone triggers no fetch.
     */
    var keyword: String = ""

    var items by mutableStateOf<List<CouponModel>>(listOf())

    fun getData(lang: String, callback: (() -> Unit)? = null) {
        println("CouponData")

        val param = CouponModel.Param()
        param.keyword = keyword
        param.lang = lang

        repo.getList(param) {
            items = it
            callback?.invoke()
        }
    }

    fun getShop(dataId: Int, lang: String) : ShopModel? {
        return shopRepo.get(dataId, lang)
    }
}
