// Stand-in for the scale bar settings of the Mapbox Maps SDK v11 (com.mapbox.maps.plugin.scalebar.generated),
// which Maven Central doesn't serve: only the members the trail screens use.
package com.mapbox.maps.plugin.scalebar.generated

class ScaleBarSettings internal constructor(val enabled: Boolean) {
    class Builder {
        var enabled = true
        fun build() = ScaleBarSettings(enabled)
    }
}

fun ScaleBarSettings(block: ScaleBarSettings.Builder.() -> Unit): ScaleBarSettings =
    ScaleBarSettings.Builder().apply(block).build()
