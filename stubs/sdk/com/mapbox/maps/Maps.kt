// Stand-in for classes of the Mapbox Maps SDK v11 (com.mapbox.maps), which Maven Central doesn't serve:
// only the members the trail screens use. OfflineManager has no style data to fetch, so a style pack
// "loads" at once: it reports all of its (one) resources done, then success.
package com.mapbox.maps

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.common.TilesetDescriptor
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point

/** A camera: each field left null keeps the map's current one. */
class CameraOptions(val center: Point?, val zoom: Double?, val pitch: Double?) {
    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        private var pitch: Double? = null
        fun center(center: Point?) = apply { this.center = center }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun build() = CameraOptions(center, zoom, pitch)
    }
}

class StylePackLoadOptions private constructor(val metadata: Value?) {
    class Builder {
        private var metadata: Value? = null
        fun metadata(metadata: Value) = apply { this.metadata = metadata }
        fun build() = StylePackLoadOptions(metadata)
    }
}

class StylePackLoadProgress(val completedResourceCount: Long, val requiredResourceCount: Long)

class TilesetDescriptorOptions private constructor(val styleURI: String?, val minZoom: Int, val maxZoom: Int) {
    class Builder {
        private var styleURI: String? = null
        private var minZoom = 0
        private var maxZoom = 16
        fun styleURI(styleURI: String) = apply { this.styleURI = styleURI }
        fun minZoom(minZoom: Int) = apply { this.minZoom = minZoom }
        fun maxZoom(maxZoom: Int) = apply { this.maxZoom = maxZoom }
        fun build() = TilesetDescriptorOptions(styleURI, minZoom, maxZoom)
    }
}

/** Why a style pack failed to load. */
class StylePackError(val message: String)

class OfflineManager {
    /** Reports the style pack complete, then calls back with its style URI as the value. */
    fun loadStylePack(
        styleURI: String,
        options: StylePackLoadOptions,
        progress: (StylePackLoadProgress) -> Unit,
        callback: (Expected<StylePackError, String>) -> Unit,
    ) {
        progress(StylePackLoadProgress(1, 1))
        callback(Expected(null, styleURI))
    }

    fun createTilesetDescriptor(options: TilesetDescriptorOptions) =
        TilesetDescriptor(options.styleURI, options.minZoom, options.maxZoom)
}

enum class ViewAnnotationAnchor { BOTTOM }

class ViewAnnotationAnchorConfig private constructor(val anchor: ViewAnnotationAnchor, val offsetY: Double) {
    class Builder {
        private var anchor = ViewAnnotationAnchor.BOTTOM
        private var offsetY = 0.0
        fun anchor(anchor: ViewAnnotationAnchor) = apply { this.anchor = anchor }
        fun offsetY(offsetY: Double) = apply { this.offsetY = offsetY }
        fun build() = ViewAnnotationAnchorConfig(anchor, offsetY)
    }
}

/** Where and whether a view annotation shows (geometry and anchors are set by the viewannotation extensions). */
class ViewAnnotationOptions private constructor(
    val geometry: Geometry?,
    val variableAnchors: List<ViewAnnotationAnchorConfig>,
    val visible: Boolean,
    val allowOverlap: Boolean,
) {
    class Builder {
        internal var geometry: Geometry? = null
        internal var variableAnchors: List<ViewAnnotationAnchorConfig> = emptyList()
        private var visible = true
        private var allowOverlap = false
        fun visible(visible: Boolean) = apply { this.visible = visible }
        fun allowOverlap(allowOverlap: Boolean) = apply { this.allowOverlap = allowOverlap }
        fun build() = ViewAnnotationOptions(geometry, variableAnchors, visible, allowOverlap)
    }
}
