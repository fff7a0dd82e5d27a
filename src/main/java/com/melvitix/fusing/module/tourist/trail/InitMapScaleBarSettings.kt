/*
 * Gives scale bar settings that hide the map's scale bar entirely.
 */
package com.melvitix.fusing.module.tourist.trail

import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings

private fun InitMapScaleBarSettings(//地图比例尺配置
): ScaleBarSettings.Builder.() -> Unit = {
    enabled = false
}
