/*
 * Fetches and completes missions over the network for the current user. Each public method first
 * reads the stored token from the local database through getToken, then enqueues the matching
 * MissionApi call and reports the outcome through the caller's callback. The token lookup is
 * synchronous, but the API result arrives later, when Retrofit delivers the response, so callbacks
 * run after the method has returned. Lists, single missions and sub-missions are parsed from
 * BaseListResponse, and completion from BaseResponse.
 */
package com.melvitix.fusing.module.other.mission.mission.repo

import android.database.sqlite.SQLiteDatabase

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.model.BaseResponse
import com.melvitix.fusing.module.other.member.info.model.MemberInfoModel
import com.melvitix.fusing.module.other.mission.mission.enumerate.MissionStatusType
import com.melvitix.fusing.module.other.mission.mission.model.MissionModel
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getString

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MissionRepository @Inject constructor(): IMission {

    /**
     * Created once per repository instance from the shared Retrofit client returned by
     * RequestApiClient.
     */
    private val api : MissionApi = RequestApiClient.getApiClient().create(MissionApi::class.java)
    private val db: SQLiteDatabase

    init {
        // The database handle is kept for the repository's lifetime and is read only by getToken.
        db = DatabaseUtil.getDataBase()
    }

    /**
     * The enum's typeCode becomes the category query, so COMPLETED is sent as category=3.
     */
    override fun getList(lang:String , type: MissionStatusType , callback: (Boolean, List<MissionModel>, String) -> Unit) {
        getToken{ token ->
            api.getList(token ,  lang ,  type.typeCode)
                .enqueue(object: retrofit2.Callback<BaseListResponse<MissionModel>> {

                    override fun onResponse(call:Call<BaseListResponse<MissionModel>> , response:Response<BaseListResponse<MissionModel>>) {
                        // On success the server's list goes out with an empty message. On a
                        // server-side failure an empty list goes out with the server's msg, and on
                        // a transport failure an empty list with a fixed retry message.
                        response.body()?.let { responseData ->
                            if (responseData.success) {
                                callback(true , responseData.data , "")
                            } else
                                callback(false , emptyList() , responseData.msg)
                        } ?: callback(false , emptyList() , "系統忙碌中，請稍後再試！")
                    }

                    override fun onFailure(call:Call<BaseListResponse<MissionModel>> , t:Throwable) {
                        callback(false , emptyList() , "系統忙碌中，請稍後再試！")
                    }
                })
        }
    }

    override fun getMission(lang:String , id: String, callback: (MissionModel) -> Unit) {
        getToken{ token ->
            api.getMission(token ,  lang ,  id)
                .enqueue(object: retrofit2.Callback<BaseListResponse<MissionModel>> {

                    override fun onResponse(call:Call<BaseListResponse<MissionModel>> , response:Response<BaseListResponse<MissionModel>>) {
                        // Only the first entry of the returned list is passed on. An absent or
                        // empty data list leaves the callback uncalled.
                        response.body()?.let { responseData ->
                            responseData.data?.firstOrNull()?.also {
                                callback(it)
                            }
                        }
                    }

                    override fun onFailure(call:Call<BaseListResponse<MissionModel>> , t:Throwable) {

                    }
                })
        }
    }

    override fun getSubMissions(lang:String , missionId: String, callback: (List<SubMissionModel>) -> Unit) {
        getToken{ token ->
            api.getSubMissions(token ,  lang ,  missionId)
                .enqueue(object: retrofit2.Callback<BaseListResponse<SubMissionModel>> {

                    override fun onResponse(call:Call<BaseListResponse<SubMissionModel>> , response:Response<BaseListResponse<SubMissionModel>>) {
                        // The whole sub-mission list, possibly empty, is passed on whenever data
                        // is present.
                        response.body()?.let { responseData ->
                            responseData.data?.also {
                                callback(it)
                            }
                        }
                    }

                    override fun onFailure(call:Call<BaseListResponse<SubMissionModel>> , t:Throwable) {

                    }
                })
        }
    }

    override fun completeMission(lang:String , id: String, hash: String, callback: (Boolean, String) -> Unit) {
        getToken{ token ->
            api.completeMission(token,lang, id, hash)
                .enqueue(object: Callback<BaseResponse<MemberInfoModel>> {

                    override fun onResponse(call: Call<BaseResponse<MemberInfoModel>>, response: Response<BaseResponse<MemberInfoModel>>) {
                        // Completion counts as successful only when the body exists and success is
                        // exactly true. Otherwise the server's msg is reported, or an empty string
                        // if the body is missing. The returned member data is not forwarded.
                        if (response.body()?.success == true) {
                            callback(true, "")
                        } else {
                            callback(false, response.body()?.msg ?: "")
                        }
                    }

                    override fun onFailure(call: Call<BaseResponse<MemberInfoModel>>, t: Throwable) {
                        callback(false, "伺服器錯誤，請稍後再試。")
                    }
                })
        }
    }

    private fun getToken(callback: (String)->Unit){
        // The token is read synchronously and the callback runs before this method returns. Only
        // the first row of Tokens is used, and an empty table yields an empty token that is still
        // sent as the header.
        val cursor = db.rawQuery("select token from Tokens", null, null)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            callback(cursor.getString("token"))
        } else {
            callback("")
        }
        // The cursor is closed only after the callback has run. The callback receives the token
        // string rather than the cursor, and the request it starts proceeds asynchronously.
        cursor.close()
    }
}
