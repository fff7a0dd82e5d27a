/*
 * Facility categories the map can search around a scenic spot.
 */
package com.melvitix.fusing.module.guide.intelligentMap.enumeration

enum class IntelligentMapSearchType {
    BIKE, PARKING, TOILET
}
