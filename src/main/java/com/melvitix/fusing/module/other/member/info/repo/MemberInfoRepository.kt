/*
 * Reads the stored login token from the local Tokens table and uses it to call the member
 * endpoints, handing results back through callbacks. Each network method copies the first token
 * row into a string, closes the cursor, and lets Retrofit deliver the reply later. getToken also
 * expires a token one month after its creation date by calling logout, which empties the table.
 */
package com.melvitix.fusing.module.other.member.info.repo

import com.melvitix.fusing.model.BaseResponse
import com.melvitix.fusing.module.other.member.info.model.MemberInfoModel
import com.melvitix.fusing.module.other.member.register.model.RegisterModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getString
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.time.LocalDate
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MemberInfoRepository @Inject constructor() : IMemberInfo {
    /**
     * Built once per repository from the shared Retrofit client, while the Inject constructor lets
     * Dagger create this class.
     */
    private val api = RequestApiClient.getApiClient().create(LoginApi::class.java)
    private val db = DatabaseUtil.dataBase

    override fun getInfo(lang: String, callback: (Boolean, String, MemberInfoModel?) -> Unit) {
        // Only the first row is used. An empty table means no login and is reported as failure
        // with an empty message.
        val cursor = db.rawQuery("select token from Tokens", null, null)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            val token = cursor.getString("token")
            // The token is already a plain string, so closing the cursor below, before the reply
            // arrives, does not affect this request.
            api.info(lang, token).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    response.body()?.also {
                        // The profile comes from the data key, while success and msg come from the
                        // top level of the same object.
                        val res = GsonBuilder().create().fromJson<MemberInfoModel>(it.get("data"), object : TypeToken<MemberInfoModel>() {}.type)
                        callback(it["success"].asBoolean, it["msg"].asString, res)
                    } ?: callback(false, "伺服器發生錯誤，請稍後再試。", null)
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback(false, "伺服器發生錯誤，請稍後再試。", null)
                }
            })
        } else {
            callback(false, "", null)
        }
        cursor.close()
    }

    override fun getSerialNumbers(lang: String, callback: (Boolean, MutableList<MemberInfoModel.SerialNumber>?) -> Unit) {
        val cursor = db.rawQuery("select token from Tokens", null, null)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            val token = cursor.getString("token")
            api.info(lang, token).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    response.body()?.also {
                        // Serial numbers come from a top-level numbers array of the Info reply,
                        // not from data.
                        val res = GsonBuilder().create().fromJson<MutableList<MemberInfoModel.SerialNumber>>(it.getAsJsonArray("numbers"), object : TypeToken<List<MemberInfoModel.SerialNumber>>() {}.type)
                        callback(true, res)
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback(false, null)
                }
            })
        }
        cursor.close()
    }

    override fun update(lang: String, oldPassword: String, updateData: RegisterModel, callback: (Boolean) -> Unit) {
        val cursor = db.rawQuery("select token from Tokens", null, null)
        // moveToFirst returns false on an empty cursor, so takeIf sends a missing token to the
        // callback(false) branch at the end.
        cursor?.takeIf { it.moveToFirst() }?.let { csr ->
            csr.moveToFirst()
            val token = csr.getString("token")
            api.update(lang, token, updateData.name, updateData.secret, updateData.secretConfirm, oldPassword)
                .enqueue(object : Callback<BaseResponse<MemberInfoModel>> {
                    override fun onResponse(call: Call<BaseResponse<MemberInfoModel>>, response: Response<BaseResponse<MemberInfoModel>>) {
                        // Success here means only that the body carries a non-null data object.
                        // The server's own success flag is not read.
                        response.body()?.data?.also {
                            callback(true)
                        } ?: callback(false)
                    }

                    override fun onFailure(call: Call<BaseResponse<MemberInfoModel>>, t: Throwable) {
                        callback(false)
                    }
                })
        } ?: callback(false)
        cursor.close()
    }

    override fun getToken(callback: (String) -> Unit) {
        // Selects every column because date_created is needed alongside the token.
        val cursor = db.rawQuery("select * from Tokens", null, null)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            val token = cursor.getString("token")
            // date_created must be an ISO yyyy-MM-dd string for LocalDate.parse. plusMonths clamps
            // to month end, so a token created on the 31st before a 30-day month expires on that
            // month's 30th.
            val date = LocalDate.parse(cursor.getString("date_created")).plusMonths(1)
            // The token is returned only while expiry is strictly after today. On the expiry day,
            // compareTo gives zero, so logout clears the table and the caller gets an empty
            // string.
            if (date.compareTo(LocalDate.now()) > 0)
                callback(token)
            else
                logout { callback("") }
        } else {
            callback("")
        }
        cursor.close()
    }

    override fun logout(callback: () -> Unit) {
        // Removes every row, so getInfo, update, delete and getToken all take their no-token
        // branch afterward.
        db.execSQL("delete from Tokens")
        callback()
    }

    override fun delete(lang: String, password: String, callback: (Boolean, String) -> Unit) {
        val cursor = db.rawQuery("select token from Tokens", null, null)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            val token = cursor.getString("token")
            api.delete(lang, token, password).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    response.body()?.also {
                        val res = GsonBuilder().create().fromJson<MemberInfoModel>(it.get("data"), object : TypeToken<MemberInfoModel>() {}.type)
                        // Only the top-level success flag and msg reach the caller.
                        callback(it["success"].asBoolean, it["msg"].asString)
                    } ?: callback(false, "伺服器發生錯誤，請稍後再試。")
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback(false, "伺服器發生錯誤，請稍後再試。")
                }
            })
        } else {
            callback(false, "")
        }
        cursor.close()
    }
}
