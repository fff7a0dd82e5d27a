/*
 * Two route directions, each carrying the integer typeCode 0 or 1.
 */
package com.melvitix.fusing.module.guide.bus.enumeration

enum class BusDirection(
    val typeCode: Int,
){
    FORWORD(0),
    BACK(1)
}
