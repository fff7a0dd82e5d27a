/*
 * Holds a named map point, serializable for passing between components.
 */
package com.melvitix.fusing.module.guide.routes.model

import java.io.Serializable

data class RoutesSelectModel(
    var name: String,
    var latitude: Double,
    var longitude: Double,
) : Serializable
