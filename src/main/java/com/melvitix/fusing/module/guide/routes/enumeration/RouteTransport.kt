/*
 * Fixed set of named transport points, each pairing a string resource for its title with a
 * latitude and longitude in decimal degrees.
 */
package com.melvitix.fusing.module.guide.routes.enumeration

import androidx.annotation.StringRes
import com.melvitix.fusing.R

/**
 * Has the same constructor shape as RouteHotSpot, so both enums can be turned into a title and a
 * coordinate pair in the same way.
 */
enum class RouteTransport(
    @StringRes val titleResId: Int,
    val latitude: Double,
    val longitude: Double
) {
    /**
     * The order of the constants sets their ordinals and the order of values(); each constant
     * lists latitude first, then longitude.
     */
    TAOYUAN_INTERNATIONAL_AIRPORT(
        R.string.taoyuan_international_airport,
        25.07973005718323,
        121.23421655034117
    ),
    TAOYUAN_HIGH_SPEED_RAIL_STATION(
        R.string.taoyuan_high_speed_rail_station,
        25.01299132721023,
        121.21436659419356
    ),
    A15_DAYUAN_STATION(
        R.string.a15_dayuan_station,
        25.056323321483426,
        121.21056947925202
    ),
    A17_LEADING_STATION(
        R.string.a17_leading_station,
        25.026063715798028,
        121.22115059393748
    ),
    A19_SPORTS_PARK_STATION(
        R.string.a19_sports_park_station,
        25.003267153897845,
        121.20347329318695
    ),
    TAOYUAN_TRAIN_STATION(
        R.string.taoyuan_train_station,
        24.98918251861718,
        121.31437563195529
    ),
    ZHONGLI_TRAIN_STATION(
        R.string.zhongli_train_station,
        24.9538916932543,
        121.22557174744598
    )
}
