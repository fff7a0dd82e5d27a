/*
 * Calls finish on the held SubMissionMap each time it is invoked.
 */
package com.melvitix.fusing.module.other.mission.subMission

internal class SubMissionMapInitToolBarFinish(
    private val map: SubMissionMap
) : () -> Unit {
    override fun invoke() {
        map.finish()
    }
}
