/*
 * Implements IDistrict by queuing the Retrofit district request asynchronously and handing the
 * list from the response body to the caller's callback.
 */
package com.melvitix.fusing.module.tourist.district.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.util.RequestApiClient
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DistrictRepository @Inject constructor() : IDistrict {
    /**
     * Created once when the repository is constructed, so every getDistrict call reuses it.
     */
    private val api = RequestApiClient.getApiClient().create(DistrictApi::class.java)

    override fun getDistrict(lang: String, zipCode: String, callback: (List<DistrictModel>) -> Unit) {
        api.get(lang, zipCode).enqueue(object : Callback<BaseListResponse<DistrictModel>> {
            override fun onResponse(
                call: Call<BaseListResponse<DistrictModel>>,
                response: Response<BaseListResponse<DistrictModel>>
            ) {
                // The callback runs only when both body and data are non-null; otherwise, and on
                // failure, the caller hears nothing.
                response.body()?.data?.let {
                    callback(it)
                }
            }

            override fun onFailure(call: Call<BaseListResponse<DistrictModel>>, t: Throwable) {}
        })
    }

}
