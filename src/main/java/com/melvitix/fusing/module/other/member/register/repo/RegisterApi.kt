/*
 * Retrofit endpoints for registration. Each is a POST whose path embeds the language code, and
 * each reply is parsed as a raw JSON object.
 */
package com.melvitix.fusing.module.other.member.register.repo

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RegisterApi {
    /**
     * Form-encoded: the two secret values travel in the request body, while name, phone and email
     * go in the query string.
     */
    @FormUrlEncoded
    @POST("/api/{lang}/AppPlayer/Register")
    fun register(@Path("lang") lang:String, @Query("Name") name : String, @Query("Phone") phone : String, @Field("Secret") secret : String, @Field("SecretConfirm") secretConfirm : String, @Query("Email") email : String): Call<JsonObject>

    @POST("/api/{lang}/AppPlayer/CheckValidCode")
    fun verity(@Path("lang") lang:String, @Query("Phone") phone : String, @Query("code") code : String): Call<JsonObject>

    @POST("/api/{lang}/AppPlayer/ResendRegisterSMS")
    fun resendVerifyCode(@Path("lang") lang:String, @Query("Phone") phone : String): Call<JsonObject>
}
