// Stand-in for the compass settings of the Mapbox Maps SDK v11 (com.mapbox.maps.plugin.compass.generated),
// which Maven Central doesn't serve: only the members the trail screens use.
package com.mapbox.maps.plugin.compass.generated

class CompassSettings internal constructor(val marginTop: Float, val marginRight: Float) {
    class Builder {
        var marginTop = 0f
        var marginRight = 0f
        fun build() = CompassSettings(marginTop, marginRight)
    }
}

fun CompassSettings(block: CompassSettings.Builder.() -> Unit): CompassSettings =
    CompassSettings.Builder().apply(block).build()
