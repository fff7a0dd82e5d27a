/*
 * Declares the Retrofit calls for member info, profile update and account removal. Each call takes
 * a language path segment and a Token header carrying the stored login token.
 */
package com.melvitix.fusing.module.other.member.info.repo

import com.melvitix.fusing.model.BaseResponse
import com.melvitix.fusing.module.other.member.info.model.MemberInfoModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LoginApi {
    @POST("/api/{lang}/AppPlayer/Info")
    fun info(@Path("lang") lang: String, @Header("Token") token: String): Call<JsonObject>

    @FormUrlEncoded
    @POST("/api/{lang}/AppPlayer/UpdateInfo")
    fun update(@Path("lang") lang: String, @Header("Token") token: String, @Query("Name") name: String,
               @Field("Secret") password: String, @Field("SecretConfirm") verifyPassword: String,
               @Field("oldSecret") oldPassword: String?): Call<BaseResponse<MemberInfoModel>>

    @FormUrlEncoded
    @POST("/api/{lang}/AppPlayer/Remove")
    fun delete(@Path("lang") lang: String, @Header("Token") token: String, @Field("Secret") password: String): Call<JsonObject>
}
