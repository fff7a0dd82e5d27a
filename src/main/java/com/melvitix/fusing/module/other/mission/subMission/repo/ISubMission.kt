/*
 * Defines how missions are fetched, how the remaining point balance is read and how a completed
 * mission is reported, all answered through callbacks.
 */
package com.melvitix.fusing.module.other.mission.subMission.repo

import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel

interface ISubMission {

    fun getList(param: SubMissionModel.Param, onSuccess: (List<SubMissionModel>) -> Unit, onFailure: (Throwable) -> Unit)

    fun getPoint(lang: String, callback: (Int) -> Unit)

    /**
     * 任務完成
     */
    fun updateComplete(lang: String, id: String, hash: String, callback: (Boolean, Int) -> Unit)

}
