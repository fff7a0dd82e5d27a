/*
 * Implements the mission contract over Retrofit by chaining two asynchronous requests per
 * operation. getToken first fetches a token for this device, and only after a successful token
 * response does the real request run with that token and the device serial. When the token request
 * fails or reports no success, only getList reports it, through its failure callback. Results reach
 * callers only through the callbacks passed in.
 */
package com.melvitix.fusing.module.other.mission.subMission.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getSerial
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubMissionRepository: ISubMission {

    /**
     * Built once per repository and shared by every request below.
     */
    val api = RequestApiClient.getApiClient().create(SubMissionApi::class.java)

    override fun getList(param: SubMissionModel.Param, onSuccess: (List<SubMissionModel>) -> Unit, onFailure: (Throwable) -> Unit) {
        // A fresh token is requested on every call, and none is cached between calls.
        getToken(onFailure) {
            api.getList(param.lang, it, getSerial()).enqueue(object: Callback<BaseListResponse<SubMissionModel>> {

                override fun onResponse(call: Call<BaseListResponse<SubMissionModel>>, response: Response<BaseListResponse<SubMissionModel>>) {
                    // A response whose body or data is null is reported through onFailure.
                    response.body()?.data?.let {list ->
                        onSuccess.invoke(list)
                    } ?: onFailure.invoke(IllegalStateException("Empty response with code ${response.code()}"))
                }

                override fun onFailure(call: Call<BaseListResponse<SubMissionModel>>, t: Throwable) {
                    onFailure.invoke(t)
                }
            })
        }
    }

    override fun getPoint(lang: String, callback: (Int) -> Unit) {
        getToken {
            api.getPoint(it, getSerial(), lang).enqueue(object: Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // Expects a body shaped like data.remaining and passes that number on, for
                    // example 120 from a body whose data holds remaining 120.
                    response.body()?.let { json ->
                        val remaining = try {
                            json.getAsJsonObject("data").get("remaining").asInt
                        }
                        catch (e: Exception) {
                            null
                        }
                        remaining?.let { callback.invoke(it) }
                    }
                }

                // A network failure here invokes no callback.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {

                }
            })
        }
    }

    override fun updateComplete(lang: String, id: String, hash: String, callback: (Boolean, Int) -> Unit) {
        getToken {
            api.updateComplete(it, getSerial(), lang, id, hash).enqueue(object: Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    response.body()?.let { json ->
                        try {
                            callback.invoke(
                                json.get("success").asBoolean,
                                json.getAsJsonObject("data").get("remaining").asInt)
                        }
                        catch (e: Exception) {
                            callback.invoke(false, 0)
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    // A network failure reports the same false with 0 as a malformed body, so
                    // callers cannot tell the two apart.
                    callback.invoke(false, 0)
                }
            })
        }
    }

    /**
     * Invokes the callback only when the body's success flag is true, passing the token string to
     * the waiting request.
     */
    private fun getToken(callback: (String) -> Unit) {
        getToken({ }, callback)
    }

    private fun getToken(onError: (Throwable) -> Unit, callback: (String) -> Unit) {
        api.getToken(getSerial()).enqueue(object: Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val json = response.body()
                if (json != null && json.get("success").asBoolean) {
                    callback.invoke(json.get("token").asString)
                } else {
                    onError.invoke(IllegalStateException("Token request failed with code ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                onError.invoke(t)
            }
        })
    }
}
