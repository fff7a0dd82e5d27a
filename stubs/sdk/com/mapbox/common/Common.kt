// Stand-in for Mapbox common's tile store classes (com.mapbox.common, Mapbox Maps SDK v11), which Maven
// Central doesn't serve: only the members the trail screens use. There is no map data here, so a tile
// region "loads" at once: it reports all of its (one) resources done, then success.
package com.mapbox.common

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Geometry

enum class NetworkRestriction { NONE }

/** What to load for a tile region: a style and its zoom range (made by OfflineManager). */
class TilesetDescriptor(val styleURI: String?, val minZoom: Int, val maxZoom: Int)

class TileRegionLoadOptions private constructor(
    val geometry: Geometry?,
    val descriptors: List<TilesetDescriptor>,
    val metadata: Value?,
    val acceptExpired: Boolean,
    val networkRestriction: NetworkRestriction,
) {
    class Builder {
        private var geometry: Geometry? = null
        private var descriptors: List<TilesetDescriptor> = emptyList()
        private var metadata: Value? = null
        private var acceptExpired = false
        private var networkRestriction = NetworkRestriction.NONE
        fun geometry(geometry: Geometry?) = apply { this.geometry = geometry }
        fun descriptors(descriptors: List<TilesetDescriptor>) = apply { this.descriptors = descriptors }
        fun metadata(metadata: Value) = apply { this.metadata = metadata }
        fun acceptExpired(acceptExpired: Boolean) = apply { this.acceptExpired = acceptExpired }
        fun networkRestriction(restriction: NetworkRestriction) = apply { networkRestriction = restriction }
        fun build() = TileRegionLoadOptions(geometry, descriptors, metadata, acceptExpired, networkRestriction)
    }
}

/** Why a tile region failed to load. */
class TileRegionError(val message: String)

class TileRegionLoadProgress(val completedResourceCount: Long, val requiredResourceCount: Long)

class TileStore private constructor() {
    /** Reports the region complete, then calls back with the region id as its value. */
    fun loadTileRegion(
        id: String,
        options: TileRegionLoadOptions,
        progress: (TileRegionLoadProgress) -> Unit,
        callback: (Expected<TileRegionError, String>) -> Unit,
    ) {
        progress(TileRegionLoadProgress(1, 1))
        callback(Expected(null, id))
    }

    companion object {
        @JvmStatic
        fun create() = TileStore()
    }
}
