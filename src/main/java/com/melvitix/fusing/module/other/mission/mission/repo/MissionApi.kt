/*
 * Retrofit endpoint declarations for missions, all sent as POST with the user token in a header
 * and the language in the path.
 */
package com.melvitix.fusing.module.other.mission.mission.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.model.BaseResponse
import com.melvitix.fusing.module.other.member.info.model.MemberInfoModel
import com.melvitix.fusing.module.other.mission.mission.model.MissionModel
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MissionApi {
    /**
     * When a caller omits EventId, the fixed default GUID is sent with every list request.
     * category carries MissionStatusType.typeCode.
     */
    @POST("/api/{lang}/mission/primary")
    fun getList(
        @Header("token") token : String ,
        @Path("lang") lang :  String ,
        @Query("category") type :  Int ,
        @Query("EventId") eventId :  String = "11111111-1111-1111-1111-111111111111"
    ) : Call< BaseListResponse<MissionModel>>

    /**
     * The server answers with a list even for a single id, so callers must pick an element
     * themselves.
     */
    @POST("/api/{lang}/mission/PrimaryById")
    fun getMission (@Header("token") token : String , @Path("lang") lang :  String , @Query("id") id :  String) : Call<BaseListResponse<MissionModel>>

    @POST("/api/{lang}/appuser/pointinfo")
    fun getPoint (@Header("token") token : String , @Path("lang") lang :  String) : Call<JsonObject>

    @POST("/api/{lang}/mission/all")
    fun getSubMissions (@Header("token") token : String , @Path("lang") lang :  String , @Query("mainId") id :  String) : Call<BaseListResponse<SubMissionModel>>

    /**
     * Completion sends the mission id together with a hash value, and the server replies with
     * member info.
     */
    @POST("/api/{lang}/mission/Complete")
    fun completeMission (@Header("token") token : String , @Path("lang") lang :  String , @Query("id") id :  String , @Query("hash") hash :  String) : Call<BaseResponse<MemberInfoModel>>
}
