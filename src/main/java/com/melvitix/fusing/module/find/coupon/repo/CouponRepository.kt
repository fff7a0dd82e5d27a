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
                    // A non-2xx response has no body and calls back with an empty list, as does
                    // a network failure below.
                    if (result == null) return callback.invoke(emptyList())
                    result.data?.let { callback.invoke(it) }
                }

                override fun onFailure(call: Call<BaseListResponse<CouponModel>>, t: Throwable) { callback.invoke(emptyList()) }
            }
        )
    }

}
