/*
 * Route categories; typeCode is the integer BusRouteViewModel sends to the repository when
 * searching routes.
 */
package com.melvitix.fusing.module.guide.bus.enumeration

enum class BusRoutringType(
    val typeCode: Int,
){
    CITY_BUS(1),
    TAIWAN_BUS(2),
    FREE_BUS(3)
}
