/*
 * Groups calendar months into four seasons, each with a display-name string resource and its
 * months as comma-separated two-digit numbers.
 */
package com.melvitix.fusing.module.tourist.flower.enumeration

import com.melvitix.fusing.R

enum class Season(val nameResouceId: Int, val months: String) {
    Spring(R.string.season_spring, "02,03,04"),
    Summer(R.string.season_summer, "05,06,07,08"),
    Fall(R.string.season_fall, "09,10"),
    Winter(R.string.season_winter, "11,12,01")
}
