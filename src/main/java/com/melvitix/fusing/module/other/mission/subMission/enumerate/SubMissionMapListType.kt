/*
 * Names the three heights the mission list can take, from collapsed to fully expanded.
 */
package com.melvitix.fusing.module.other.mission.subMission.enumerate

enum class SubMissionMapListType {
    COLLAPSED,  //列表折疊，不展開任務列表
    HALF_EXPAND,    //列表展開一半高度
    EXPAND, //列表完全展開
}
