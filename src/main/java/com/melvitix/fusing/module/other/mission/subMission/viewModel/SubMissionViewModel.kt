/*
 * Holds the Compose state behind a sub-mission screen: it loads a mission's sub-missions and the
 * member's remaining points, then handles completing one sub-mission. Completion sends the current
 * `hash` to the mission repository. On success it reloads the parent mission into `mainMission`,
 * sets `isComplete` and refreshes `point`. On failure it reports false and fills `errorMsg`. It
 * also looks up scenic and shop models and formats a distance for display.
 */
package com.melvitix.fusing.module.other.mission.subMission.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.IScenic
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.repo.IShop
import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo
import com.melvitix.fusing.module.other.mission.mission.enumerate.MissionStatusType
import com.melvitix.fusing.module.other.mission.mission.model.MissionModel
import com.melvitix.fusing.module.other.mission.mission.repo.IMission
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.DecimalFormat

import javax.inject.Inject

@HiltViewModel
class SubMissionViewModel @Inject constructor(
    private val repo: IMission,
    private val memberInfoRepo: IMemberInfo,
    private val scenicRepo: IScenic,
    private val shopRepo: IShop
) : ViewModel() {
    var subMissions by mutableStateOf(emptyList<SubMissionModel>())
    var subMission by mutableStateOf(SubMissionModel())
    var point by mutableStateOf(0)
    var type by mutableStateOf(MissionStatusType.NOT_PERFORMED)
    var hash by mutableStateOf("")
    var mainMission by mutableStateOf<MissionModel?>(null)
    var isComplete by mutableStateOf(false)
    var showCompleteDialog by mutableStateOf(false)
    var errorMsg by mutableStateOf("")
    var isRiddleCompleted by mutableStateOf(false)

    fun getSubMissions(lang: String, missionId: String) {
        repo.getSubMissions(lang, missionId) {
            subMissions = it
        }
    }

    fun getPoint(lang: String) {
        // A null `data` leaves `point` at 0, and `errorMsg` is replaced with the response code on
        // every reply, not only on errors.
        memberInfoRepo.getInfo(lang) { _, code, data ->
            point = data?.remaining?.toInt() ?: 0
            // An authorization error is shown as a request to log in again
            errorMsg = if (code == "授權資料錯誤！") "請重新登入！" else code
        }
    }

    fun completeMission(lang: String, subMissionId: String, missionId: String, callback: (Boolean) -> Unit) {
        // Sends the `hash` field rather than a parameter, so it must be assigned before this call.
        repo.completeMission(lang, subMissionId, hash) { isSuccess, msg ->
            if (isSuccess) {
                // `callback(true)` runs inside the mission reload, so the caller hears of success
                // only after `mainMission` has been assigned.
                repo.getMission(lang, missionId) {
                    mainMission = it
                    callback(true)
                }
                isComplete = true
                getPoint(lang)
            } else {
                // The caller is told of the failure before `errorMsg` is updated.
                callback(false)
                errorMsg = if (msg == "授權資料錯誤！") "請重新登入！" else msg
            }
        }
    }

    fun getScenic(id: Int, lang: String): ScenicModel? {
        return scenicRepo.get(id, lang)
    }

    fun getShop(id: Int, lang: String): ShopModel? {
        return shopRepo.get(id, lang)
    }

    fun getDistance(model: SubMissionModel, latitude: Double, longitude: Double): String {
        val distance = com.melvitix.fusing.util.getDistance(latitude, longitude, model.latitude, model.longitude)
        val df = DecimalFormat("###.#")
        // Values above 1000 are divided by 1000 and shown as km, with at most one decimal: 1530
        // gives "1.5 km", 850.26 gives "850.3 m", and exactly 1000 stays "1000 m".
        return if (distance > 1000)
            "${df.format((distance / 1000))} km"
        else
            "${df.format(distance)} m"
    }
}
