/*
 * Implements ILogin by sending each request asynchronously with Retrofit's enqueue and turning the
 * JSON reply into callback arguments. Each method reports false with a fixed server-error message
 * when the call fails or the body is null. It reports false with the server's msg when success is
 * false, and true otherwise. Only a successful login writes locally: saveInfo stores the returned
 * token, the phone and today's date in the Tokens table.
 */
package com.melvitix.fusing.module.other.member.login.repo

import android.content.ContentValues
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.RequestApiClient
import com.google.gson.JsonObject
import java.time.LocalDate
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginRepository @Inject constructor(
) : ILogin {
    private val api = RequestApiClient.getApiClient().create(LoginApi::class.java)
    /**
     * The database reference is read once, when the repository is constructed.
     */
    private val db = DatabaseUtil.dataBase

    override fun login(
        lang: String,
        phone: String,
        password: String,
        callback: (Boolean, String) -> Unit
    ) {
        // The callback runs later from Retrofit's response handler, after this method has already
        // returned.
        api.login(lang, phone, password).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val res = response.body()
                // Retrofit gives a null body for non-2xx responses as well as empty ones, so HTTP
                // errors get the same fixed message as network failures.
                if (res == null) {
                    callback(false, "伺服器發生錯誤，請稍後再試")
                    return
                }
                res?.let {
                    val success = res.getAsJsonPrimitive("success").asBoolean
                    if (success) {
                        // The token is saved before the caller is told of success, so code running
                        // in the callback can already read the new row.
                        val token = res.getAsJsonPrimitive("token").asString
                        saveInfo(token, phone)
                        callback(true, "")
                    } else {
                        val msg = res.getAsJsonPrimitive("msg").asString
                        callback(false, msg)
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                callback(false, "伺服器發生錯誤，請稍後再試")
            }

        })
    }

    override fun forgotPassword(
        lang: String,
        phone: String,
        callback: (Boolean, String, String) -> Unit
    ) {
        api.forgotPassword(lang, phone).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val res = response.body()
                if (res == null) {
                    callback(false, "伺服器發生錯誤，請稍後再試。", "")
                    return
                }
                res?.let {
                    val success = res.getAsJsonPrimitive("success").asBoolean
                    if (success) {
                        // The check code from step one goes back as the third argument, and
                        // failures pass an empty string there.
                        val checkCode = res.get("checkCode").asString
                        callback(true, "", checkCode)
                    } else {
                        val msg = res.get("msg").asString
                        callback(false, msg, "")
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                callback(false, "伺服器發生錯誤，請稍後再試。", "")
            }
        })
    }

    override fun forgotPasswordVerify(
        lang: String,
        phone: String,
        secret: String,
        secretConfirm: String,
        code: String,
        callback: (Boolean, String) -> Unit
    ) {
        // The two password fields are sent as given, and this method does not compare them itself.
        api.forgotPasswordVerify(lang, phone, secret, secretConfirm, code)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val res = response.body()
                    if (res == null) {
                        callback(false, "伺服器發生錯誤，請稍後再試。")
                        return
                    }
                    res?.let {
                        val success = res.getAsJsonPrimitive("success").asBoolean
                        if (success) {
                            callback(success, "")
                        } else {
                            val msg = res.getAsJsonPrimitive("msg").asString
                            callback(false, msg)
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback(false, "伺服器發生錯誤，請稍後再試。")
                }

            })
    }

    /**
     * date_created is stored as yyyy-MM-dd text from LocalDate.toString, using the device's
     * default time zone.
     */
    private fun saveInfo(token: String, phoneNum: String) {
        val value = ContentValues()
        value.put("token", token)
        value.put("phone", phoneNum)
        value.put("date_created", LocalDate.now().toString())
        db.insert("Tokens", null, value)
    }
}
