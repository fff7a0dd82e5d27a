/*
 * Fixed table of thirteen townships, each pairing a string resource for its display name, a
 * numeric zipcode, a seven-digit geoCode string and a Google Maps LatLng point.
 */
package com.melvitix.fusing.enumeration

import com.melvitix.fusing.R
import com.google.android.gms.maps.model.LatLng

/**
 * zipcode repeats the number in each resource name, such as zipcode_330 and 330. values() and
 * ordinal follow declaration order, not zipcode order, so TAOYUAN is first and ZHONGLI second.
 */
enum class TownShip(val nameResource: Int, val zipcode: Int, val geoCode: String, val latLng: LatLng) {
    TAOYUAN(R.string.zipcode_330, 330, "6800100", LatLng(24.9929, 121.30106)),
    ZHONGLI(R.string.zipcode_320, 320, "6800200", LatLng(24.966067, 121.223488)),
    BADE(R.string.zipcode_334, 334, "6800800", LatLng(24.949139, 121.297879)),
    PINGZHEN(R.string.zipcode_324, 324, "6801000", LatLng(24.927956, 121.213387)),
    YANGMEI(R.string.zipcode_326, 326, "6800400", LatLng(24.914138, 121.146412)),
    LUZHU(R.string.zipcode_338, 338, "6800500", LatLng(25.054777, 121.282212)),
    DAXI(R.string.zipcode_335, 335, "6800300", LatLng(24.885212, 121.287471)),
    GUISHAN(R.string.zipcode_333, 333, "6800700", LatLng(25.029702, 121.366314)),
    DAYUAN(R.string.zipcode_337, 337, "6800600", LatLng(25.062181, 121.202211)),
    GUANYIN(R.string.zipcode_328, 328, "6801200", LatLng(25.018895, 121.1239)),
    XINWU(R.string.zipcode_327, 327, "6801100", LatLng(24.983699, 121.058422)),
    LONGTAN(R.string.zipcode_325, 325, "6800900", LatLng(24.863996, 121.214846)),
    FUXING(R.string.zipcode_336, 336, "6801300", LatLng(24.814013, 121.350893))
}
