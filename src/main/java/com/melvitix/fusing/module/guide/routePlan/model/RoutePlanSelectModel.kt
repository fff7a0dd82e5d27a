/*
 * Pairs a place name with its coordinates held as one string.
 */
package com.melvitix.fusing.module.guide.routePlan.model

data class RoutePlanSelectModel(
    var name: String,
    var latLng: String
)
