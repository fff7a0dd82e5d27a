// Stand-in for the view-annotation builder extensions of the Mapbox Maps SDK v11
// (com.mapbox.maps.viewannotation), which Maven Central doesn't serve: only the members the trail screens use.
package com.mapbox.maps.viewannotation

import com.mapbox.geojson.Geometry
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.ViewAnnotationOptions

fun ViewAnnotationOptions.Builder.geometry(geometry: Geometry): ViewAnnotationOptions.Builder =
    apply { this.geometry = geometry }

fun ViewAnnotationOptions.Builder.annotationAnchors(
    vararg anchors: ViewAnnotationAnchorConfig.Builder.() -> Unit,
): ViewAnnotationOptions.Builder =
    apply { variableAnchors = anchors.map { ViewAnnotationAnchorConfig.Builder().apply(it).build() } }
