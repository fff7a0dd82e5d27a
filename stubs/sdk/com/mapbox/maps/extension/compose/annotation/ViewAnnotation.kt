// Stand-in for the ViewAnnotation composable of the Mapbox Maps compose extension v11
// (com.mapbox.maps.extension.compose.annotation), which Maven Central doesn't serve: it shows its content
// while the options say visible (the stand-in map has no geometry to place it at).
package com.mapbox.maps.extension.compose.annotation

import androidx.compose.runtime.Composable
import com.mapbox.maps.ViewAnnotationOptions

@Composable
fun ViewAnnotation(options: ViewAnnotationOptions, content: @Composable () -> Unit) {
    if (options.visible) content()
}
