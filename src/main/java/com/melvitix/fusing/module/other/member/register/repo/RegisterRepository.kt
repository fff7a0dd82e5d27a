/*
 * Carries out the registration contract by sending RegisterApi requests asynchronously and turning
 * each JSON reply into callback arguments. All three methods follow one pattern. A body whose
 * success flag is true reports success with an empty msg. A false flag passes the server's msg
 * through. A missing body or a transport failure reports a fixed server-error message. The
 * Retrofit service is created once for each repository instance.
 */
package com.melvitix.fusing.module.other.member.register.repo

import com.melvitix.fusing.Global
import com.melvitix.fusing.module.other.member.register.model.RegisterModel
import com.melvitix.fusing.util.RequestApiClient

import com.google.gson.JsonObject

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterRepository @Inject constructor():IRegister {
    /**
     * Built from the base URL in Global.Variable.cloudApi at construction, so that value must be
     * set before the repository is injected.
     */
    private val api = RequestApiClient.getApiClient(Global.Variable.cloudApi).create(RegisterApi::class.java)
    override fun register(lang: String, model: RegisterModel, callback: (success:Boolean ,msg:String,checkCode: String) -> Unit) {
        api.register(lang,model.name,model.phone,model.secret,model.secretConfirm,model.email).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A null body covers non-2xx responses as well as empty ones; both fall through to
                // the elvis branch below.
                response.body()?.let{
                    if(it.get("success").asBoolean){
                        // checkCode is read only on success; failure paths pass an empty string,
                        // so callers should check the flag first.
                        callback(true,"",it.get("checkCode").asString)
                    }
                    else{
                        callback(false,it.get("msg").asString,"")
                    }
                } ?: callback(false,"伺服器發生錯誤，請稍後再試。","")
            }
            // Network and conversion errors land here; the throwable is discarded and the same
            // generic message is returned.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                callback(false,"伺服器發生錯誤，請稍後再試。","")
            }
        })
    }
    override fun messageVerity(lang: String, phoneNum:String ,code: String, callback: (success: Boolean,msg:String) -> Unit){
        api.verity(lang,phoneNum,code).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                response.body()?.let{
                    if(it.get("success").asBoolean){
                        callback(true,"")
                    }
                    else{
                        callback(false,it.get("msg").asString)
                    }
                } ?: callback(false,"伺服器發生錯誤，請稍後再試。")
            }
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                callback(false,"伺服器發生錯誤，請稍後再試。")
            }
        })
    }
    override fun resendVerifyCode(lang: String, phoneNum:String, callback: (success : Boolean, msg :String, checkCode : String) -> Unit){
        api.resendVerifyCode(lang,phoneNum).enqueue(object : Callback<JsonObject>{
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                response.body()?.let{
                    if(it.get("success").asBoolean){
                        callback(true,"",it.get("checkCode").asString)
                    }
                    else{
                        callback(false,it.get("msg").asString,"")
                    }
                } ?: callback(false,"伺服器發生錯誤，請稍後再試。","")
            }
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                callback(false,"伺服器發生錯誤，請稍後再試。","")
            }
        })
    }
}
