// Stand-in for the Mapbox bindgen classes (com.mapbox.bindgen, Mapbox Maps SDK v11), which Maven Central
// doesn't serve: only the members the trail screens use.
package com.mapbox.bindgen

/** A value handed to the offline calls as metadata: a String or a Map of Values. */
class Value(val contents: Any)

/** Either the result of a call (value) or its failure (error). */
class Expected<E, V>(val error: E?, val value: V?) {
    val isValue: Boolean get() = value != null
    val isError: Boolean get() = error != null
}
