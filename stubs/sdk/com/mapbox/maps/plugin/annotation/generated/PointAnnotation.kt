// Stand-in for the point annotation of the Mapbox Maps SDK v11 (com.mapbox.maps.plugin.annotation.generated),
// which Maven Central doesn't serve: the marker a click handler receives.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point

class PointAnnotation(val point: Point)
