/*
 * Status filter for mission lists; typeCode is the numeric value sent to the server.
 */
package com.melvitix.fusing.module.other.mission.mission.enumerate

enum class MissionStatusType(val typeCode: Int) {
    NOT_PERFORMED(1),
    IN_EXECUTION(2),
    COMPLETED(3),
}
