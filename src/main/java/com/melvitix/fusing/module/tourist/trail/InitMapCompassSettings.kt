/*
 * Gives compass settings with a top margin of 300 and a right margin of 50.
 */
package com.melvitix.fusing.module.tourist.trail

import com.mapbox.maps.plugin.compass.generated.CompassSettings

private fun InitMapCompassSettings(
    //地图指南针配置
): CompassSettings.Builder.() -> Unit = {
    marginTop = 300f
    marginRight = 50f
}
