/*
 * Asynchronous mission operations for a given language code. Results never come back as return
 * values. Each method hands them to its callback once the request finishes, and success flags are
 * paired with a message where the caller must show errors.
 */
package com.melvitix.fusing.module.other.mission.mission.repo

import com.melvitix.fusing.module.other.mission.mission.enumerate.MissionStatusType
import com.melvitix.fusing.module.other.mission.mission.model.MissionModel
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel

interface IMission {
    fun getList(lang:String, type: MissionStatusType, callback: (Boolean, List<MissionModel>, String) -> Unit)
    fun getMission (lang:String, id:String, callback: (MissionModel) -> Unit)
    fun getSubMissions(lang: String, missionId: String, callback: (List<SubMissionModel>) -> Unit)
    fun completeMission (lang :  String ,id :  String , hash :  String , callback: (Boolean, String) -> Unit)
}
