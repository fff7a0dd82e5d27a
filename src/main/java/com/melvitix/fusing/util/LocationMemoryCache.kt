/*
 * Holds one location in process memory and returns it only while it is younger than the cache
 * duration.
 */
package com.melvitix.fusing.util

import android.location.Location

object LocationMemoryCache {
    // 快取持續時間
    private const val CACHE_DURATION = 300000

    private var cachedLocation: Location? = null
    fun saveLocation(location: Location) {
        this.cachedLocation = location
    }

    fun getLastLocation(): Location? {
        val location: Location = cachedLocation ?: return null //沒資料
        val currentTime = System.currentTimeMillis()
        //超過快取時間則清除
        if (currentTime - location.time > CACHE_DURATION) {
            cachedLocation = null
            return null
        }
        return location
    }
}
