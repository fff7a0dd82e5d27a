/*
 * Fetches parking lots with two chained asynchronous requests: first an access token from the
 * backend, then the third-party search using that token as a bearer header. Each returned JSON
 * object is mapped into a ParkingModel before the list reaches the caller's callback. No token is
 * cached, so every list call makes a token request first. A caller's callback runs at most once,
 * and it does not run at all when either request fails or its body or data is null.
 */
package com.melvitix.fusing.module.guide.parking.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.model.BaseResponse
import com.melvitix.fusing.module.guide.parking.model.ParkingModel
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getSerial
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ParkingRepository @Inject constructor() : IParking {
    /**
     * One Retrofit service instance built from the shared client is reused for every request this
     * repository makes.
     */
    private val api = RequestApiClient.getApiClient().create(ParkingApi::class.java)
    override fun getList(param: ParkingModel.Param, callback: (List<ParkingModel>) -> Unit) {
        // The search only starts inside the token callback, so it never runs without a token.
        getToken { token ->
            api.getList(
                getSerial(),
                "Bearer $token",
                param.latitude,
                param.longitude,
                param.radius,
            ).enqueue(object : Callback<BaseListResponse<JsonObject>> {
                override fun onResponse(
                    call: Call<BaseListResponse<JsonObject>>,
                    response: Response<BaseListResponse<JsonObject>>
                ) {
                    // Every item is mapped before the callback runs, so the caller receives the
                    // whole converted list at once.
                    response.body()?.data?.let { data ->
                        callback.invoke(data.map { jsonObjectToModel(it) })
                    }
                }

                override fun onFailure(call: Call<BaseListResponse<JsonObject>>, t: Throwable) {}
            })
        }
    }

    override fun getList(
        param: ParkingModel.Param,
        bottomLeft: LatLng,
        topRight: LatLng,
        callback: (List<ParkingModel>) -> Unit
    ) {
        // For example, bottomLeft (24.9, 121.4) and topRight (25.1, 121.6) give the box
        // "121.4,24.9,121.6,25.1".
        getToken { token ->
            // Box as "lng,lat" of the bottom-left corner followed by the top-right corner
            val boundingBox = "${bottomLeft.longitude},${bottomLeft.latitude},${topRight.longitude},${topRight.latitude}"
            api.getList(
                getSerial(),
                "Bearer $token",
                boundingBox,
                param.latitude,
                param.longitude,
            ).enqueue(object : Callback<BaseListResponse<JsonObject>> {
                override fun onResponse(
                    call: Call<BaseListResponse<JsonObject>>,
                    response: Response<BaseListResponse<JsonObject>>
                ) {
                    // Mapping and delivery work here the same way as in the radius search.
                    response.body()?.data?.let { data ->
                        callback.invoke(data.map { jsonObjectToModel(it) })
                    }
                }

                override fun onFailure(call: Call<BaseListResponse<JsonObject>>, t: Throwable) {}
            })
        }
    }

    /**
     * Reads access_token from the data object of the backend response and hands it on as a plain
     * string.
     */
    private fun getToken(callback: (token: String) -> Unit) {
        api.getToken().enqueue(object : Callback<BaseResponse<JsonObject>> {
            override fun onResponse(
                call: Call<BaseResponse<JsonObject>>,
                response: Response<BaseResponse<JsonObject>>
            ) {
                response.body()?.data?.let { data ->
                    val token = data["access_token"].asString
                    callback.invoke(token)
                }
            }

            override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {}

        })
    }

    /**
     * Copies the top-level fields directly into the model. Price and lot counts come from the
     * optional extra_info object and its nested current_first_hour_price object. When extra_info
     * is absent, the price fields keep their empty defaults and both lot counts stay 0.
     */
    private fun jsonObjectToModel(jsonObject: JsonObject): ParkingModel {
        val parkingModel = ParkingModel()
        parkingModel.uid = jsonObject["store_id"].asString
        parkingModel.name = jsonObject["name"].asString
        parkingModel.address = jsonObject["address"].asString
        parkingModel.tel = jsonObject["telephone"].asString
        parkingModel.lat = jsonObject["lat"].asDouble
        parkingModel.lng = jsonObject["lng"].asDouble

        val extraInfo = jsonObject.getAsJsonObject("extra_info")
        if (extraInfo != null) {
            // Only full_description is filled from the response; the other CurrentPrice fields
            // except first_hour_price keep their defaults.
            parkingModel.current_price.full_description =
                extraInfo["current_parking_price"].asString
            // toString gives the JSON text of the element, so a numeric price of 30 is stored as
            // "30".
            extraInfo.getAsJsonObject("current_first_hour_price")?.let { first_hour_price ->
                parkingModel.current_price.first_hour_price =
                    if (first_hour_price.has("price")) first_hour_price["price"].toString() else ""
                // A missing count is stored as -1, while a present count keeps its value even when
                // that value is 0.
                parkingModel.total_lots = if (first_hour_price.has("total_lots")) {
                    first_hour_price["total_lots"].asInt
                } else {
                    -1
                }
                parkingModel.available_lots = if (first_hour_price.has("available_lots")) {
                    first_hour_price["available_lots"].asInt
                } else {
                    -1
                }
            }
        }
        parkingModel.today_service_time = jsonObject["current_business_hours"].asString
        // The flag is true only when the status is exactly "opening"; any other value leaves it
        // false.
        parkingModel.is_opening = jsonObject["opening_time_status"].asString == "opening"
        parkingModel.url = jsonObject["share_link"].asString
        return parkingModel
    }
}
