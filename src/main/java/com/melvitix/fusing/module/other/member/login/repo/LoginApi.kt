/*
 * Retrofit service for the sign-in and password-reset endpoints; each path starts with a language
 * segment, and each call returns the raw JSON object.
 */
package com.melvitix.fusing.module.other.member.login.repo

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LoginApi {
    @FormUrlEncoded
    @POST("/api/{lang}/AppPlayer/SignIn")
    fun login(
        @Path("lang") lang: String,
        @Query("Phone") phone: String,
        @Field("Secret") secret: String
    ): Call<JsonObject>

    @POST("/api/{lang}/AppPlayer/ForgotStep1")
    fun forgotPassword(
        @Path("lang") lang: String,
        @Query("Phone") phone: String
    ): Call<JsonObject>

    @FormUrlEncoded
    @POST("/api/{lang}/AppPlayer/ForgotStep2")
    fun forgotPasswordVerify(
        @Path("lang") lang: String,
        @Query("Phone") phone: String,
        @Field("Secret") secret: String,
        @Field("SecretConfirm") secretConfirm: String,
        @Query("Code") code: String
    ): Call<JsonObject>
}
