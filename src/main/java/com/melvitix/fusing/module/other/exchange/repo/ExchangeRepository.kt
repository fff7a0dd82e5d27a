/*
 * Implements IExchange by reading the saved token from the local database and then making
 * asynchronous Retrofit calls for the gift list, the stock check and the redemption. Each public
 * method first runs getToken, which calls its lambda synchronously, so the request is queued
 * before that method returns. Results reach the caller only through the given lambda once Retrofit
 * calls back. An empty token is still sent when none is stored.
 */
package com.melvitix.fusing.module.other.exchange.repo

import com.melvitix.fusing.Global
import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.other.exchange.enumerate.ExchangeType
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getString

import com.google.gson.JsonObject

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExchangeRepository @Inject constructor() : IExchange {
    /**
     * Created once per repository from the cloud API client, and the !! throws during construction
     * if no client comes back.
     */
    private val api: ExchangeApi = RequestApiClient.getApiClient(Global.Variable.cloudApi)!!.create(
        ExchangeApi::class.java)
    private val db = DatabaseUtil.dataBase

    override fun getList(lang: String, type: ExchangeType, callback: (List<ExchangeModel>) -> Unit) {
        getToken { token ->
            val call = if (type == ExchangeType.Redeemed) {
                api.getList(token, lang, type.typeCode)
            } else {
                api.getList(token, lang, 0)
            }
            call.enqueue(object : Callback<BaseListResponse<ExchangeModel>> {
                override fun onResponse(
                    call: Call<BaseListResponse<ExchangeModel>>,
                    response: Response<BaseListResponse<ExchangeModel>>
                ) {
                    // The caller's lambda runs only when both the body and its data are non-null,
                    // so an error status, an empty body or a failure with the empty onFailure
                    // never reaches the caller.
                    response.body()?.data?.let(callback)
                }

                override fun onFailure(
                    call: Call<BaseListResponse<ExchangeModel>>,
                    t: Throwable
                ) {}
            })
        }
    }

    override fun remaining(lang: String, id: String, locationId: String, callback: (Boolean, String) -> Unit) {
        getToken { token ->
            api.remaining(token, lang, id, locationId).enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // A null body reports false like a network failure, while a non-null one always
                    // passes the server's success flag and message through unchanged.
                    response.body()?.let {
                        val success = it["success"].asBoolean
                        val msg = it["msg"].asString
                        callback(success, msg)
                    } ?: callback(false, "發生錯誤，請稍後再試")
                }

                override fun onFailure(
                    call: Call<JsonObject>,
                    t: Throwable
                ) {
                    // Network failure reports false with a fixed Chinese message, whatever lang
                    // was requested.
                    callback(false, "發生錯誤，請稍後再試")
                }
            })
        }
    }

    override fun exchange(
        lang: String,
        id: String,
        locationId: String,
        callback: (success: Boolean, msg: String, barcode: String, barcodeUrl: String) -> Unit
    ) {
        getToken { token ->
            api.exchange(token, lang, id, locationId).enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    response.body()?.let {
                        // On success the barcode fields come from the nested data object and msg
                        // is empty. On refusal the barcode fields are empty and msg comes from the
                        // server.
                        if (it["success"].asBoolean) {
                            val data = it.getAsJsonObject("data")
                            val barcode = data["barcode"].asString
                            val barcodeUrl = data["barcodeUrl"].asString

                            callback(true, "", barcode, barcodeUrl)
                        } else {
                            val msg = it["msg"].asString
                            callback(false, msg, "", "")
                        }
                    } ?: callback(false, "發生錯誤，請稍後再試", "", "")
                }

                override fun onFailure(
                    call: Call<JsonObject>,
                    t: Throwable
                ) {
                    callback(false, "發生錯誤，請稍後再試", "", "")
                }
            })
        }
    }

    // Passes the stored token, or an empty one when none is saved.
    private fun getToken(callback: (String) -> Unit) {
        db.rawQuery("select token from Tokens", null, null).run {
            // Only the first row is used when several tokens are stored.
            if (count > 0) {
                moveToFirst()
                callback(getString("token"))
            } else {
                callback("")
            }
            // The cursor is closed only after the callback returns, which is after the request has
            // been enqueued.
            close()
        }
    }
}
