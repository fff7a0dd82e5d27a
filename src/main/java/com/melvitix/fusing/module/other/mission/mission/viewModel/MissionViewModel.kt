/*
 * Holds the mission screen's state as Compose-observable properties and fills it from the mission
 * and member repositories through asynchronous callbacks. Every fetch writes its result into a
 * mutableStateOf property, so composables that read it recompose when the callback lands. getList
 * reads the current type, so set type before calling it. getList and getPoint both write errorMsg,
 * so whichever callback finishes last decides its text.
 */
package com.melvitix.fusing.module.other.mission.mission.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo
import com.melvitix.fusing.module.other.mission.mission.enumerate.MissionStatusType
import com.melvitix.fusing.module.other.mission.mission.model.MissionModel
import com.melvitix.fusing.module.other.mission.mission.repo.IMission
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel

import java.text.DecimalFormat

import javax.inject.Inject

/**
 * 任務 ViewModel
 */
class MissionViewModel @Inject constructor(
    private val repo: IMission,
    private val memberRepo: IMemberInfo
) : ViewModel() {
    /**
     * 任務 List
     */
    var list: List<MissionModel> by mutableStateOf(listOf())

    /**
     * 當前任務
     */
    var mission: MissionModel by mutableStateOf(MissionModel())

    /**
     * 子任務 List
     */
    var subMissions: List<SubMissionModel> by mutableStateOf(listOf())

    /**
     * 會員 盲點
     */
    var point: Int by mutableStateOf(0)

    /**
     * 錯誤訊息
     */
    var errorMsg: String by mutableStateOf("")

    /**
     * 任務狀態類型
     */
    var type: MissionStatusType by mutableStateOf(MissionStatusType.NOT_PERFORMED)

    /**
     * 首獲
     */
    var firstGained: Boolean by mutableStateOf(false)

    /**
     * 取得 任務
     * 1. 執行中：顯示未獲得
     * 2. 待執行：顯示全部
     * @param lang 語言別
     * @param callback 回呼
     */
    fun getList(lang: String, callback: (Boolean) -> Unit) {
        // The current type is used twice: it is sent to the repository, and it is checked again
        // below to filter the result.
        this.repo.getList(lang, this.type) { isSuccess, record, message ->
            if (isSuccess) {
                // For IN_EXECUTION, missions already gained are dropped. Every list is then sorted
                // by limit, largest first, so limits 3, 10, 5 become 10, 5, 3. On failure, list
                // keeps its previous contents.
                this.list = (if (this.type == MissionStatusType.IN_EXECUTION) record.filter { !it.gained } else record).sortedByDescending { it.limit }
            }
            // errorMsg is overwritten on success as well, so a message from an earlier call does
            // not persist.
            this.errorMsg = message
            callback(isSuccess)
        }
    }

    /**
     * 取得 任務資料
     * @param lang 語言別
     * @param id 任務 ID
     * @param callback 回呼
     */
    fun getMission(lang: String, id: String, callback: ((MissionModel) -> Unit)? = null) {
        // The callback carries no success flag, so mission is always replaced with whatever model
        // the repository returns.
        this.repo.getMission(lang, id) {
            this.mission = it
            callback?.invoke(it)
        }
    }

    /**
     * 取得 子任務
     * @param lang 語言別
     * @param missionId 主任務 ID
     */
    fun getSubMissions(lang: String, missionId: String) {
        // subMissions is replaced wholesale on every callback.
        this.repo.getSubMissions(lang, missionId) {
            this.subMissions = it
        }
    }

    /**
     * 取得 會員 盲點
     * @param lang 語言別
     * @param callback 回呼
     */
    fun getPoint(lang: String, callback: (Boolean) -> Unit) {
        // point and errorMsg are written whether or not the call succeeded. point falls back to 0
        // when the model or its remaining value is null.
        this.memberRepo.getInfo(lang) { isSuccess, message, model ->
            this.point = model?.remaining?.toInt() ?: 0
            // One specific message is swapped for a fixed replacement, and every other message
            // passes through unchanged.
            this.errorMsg = if(message == "授權資料錯誤！") "授權資料錯誤，請重新登入！" else message
            callback(isSuccess)
        }
    }

    /**
     * 登出
     * @param callback 回呼
     */
    fun logout(callback: () -> Unit) {
        this.memberRepo.logout(callback)
    }

    /**
     * 取得 與子任務距離(m or km)
     */
    fun getDistance(model: SubMissionModel, latitude: Double, longitude: Double): String {
        // The result is treated as metres. Above 1000 it is shown in km: 1534.27 gives "1.5 km",
        // while exactly 1000 stays "1000 m".
        val distance = com.melvitix.fusing.util.getDistance(
            latitude,
            longitude,
            model.latitude,
            model.longitude
        )
        // The pattern allows at most one fraction digit and drops a trailing zero, so 850.0
        // formats as "850" and 12.34 as "12.3".
        val data = DecimalFormat("###.#")
        return if (distance > 1000) {
            "${data.format(distance / 1000)} km"
        } else {
            "${data.format(distance)} m"
        }
    }
}
