/*
 * Fetches coupons asynchronously through the Retrofit CouponApi and hands the list to a callback.
 * The API proxy is created once per repository from the shared RequestApiClient, and each getList
 * maps Param fields onto the request before enqueuing it.
 */
package com.melvitix.fusing.module.find.coupon.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.find.coupon.model.CouponModel
import com.melvitix.fusing.util.RequestApiClient

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CouponRepository @Inject constructor(): ICoupon {
    private val api = RequestApiClient.getApiClient().create(CouponApi::class.java)

    override fun getList(
        param: CouponModel.Param,
        callback: (items: List<CouponModel>) -> Unit
    ) {
        api.getList(param.lang, param.keyword, param.limit).enqueue(
            object : Callback<BaseListResponse<CouponModel>> {
                override fun onResponse(
                    call: Call<BaseListResponse<CouponModel>>,
                    response: Response<BaseListResponse<CouponModel>>
                ) {
                    val result = response.body()
                    // The callback runs only when a body with non-null data arrives, so non-2xx
                    // responses, null data and network failures leave it uncalled.
                    if (result == null) return
                    result.data?.let { callback.invoke(it) }
                }

                override fun onFailure(call: Call<BaseListResponse<CouponModel>>, t: Throwable) {}
            }
        )
    }

}
