// Stand-in for the annotation composables of the Mapbox Maps compose extension v11
// (com.mapbox.maps.extension.compose.annotation.generated), which Maven Central doesn't serve. A point
// shows its icon and hands taps to onClick; a polyline draws nothing on the stand-in map.
package com.mapbox.maps.extension.compose.annotation.generated

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation as Marker

@Composable
fun PointAnnotation(
    point: Point,
    iconImageBitmap: Bitmap? = null,
    onClick: (Marker) -> Boolean = { false },
) {
    if (iconImageBitmap != null)
        Image(iconImageBitmap.asImageBitmap(), null, Modifier.clickable { onClick(Marker(point)) })
}

@Composable
fun PolylineAnnotation(points: List<Point>, lineColorInt: Int? = null, lineWidth: Double? = null) {
}
