/*
 * Click callback that hands the model's latLng string, not its name, to the keyword handler each
 * time it is invoked.
 */
package com.melvitix.fusing.module.guide.routePlan

import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanSelectModel

// Compose item click callback for latitude/longitude values.
private class LatLngClickAction(
    private val keywordButtonClickEvent: (String) -> Unit,
    private val model: RoutePlanSelectModel
) : Function0<Unit> {

    override fun invoke() {
        keywordButtonClickEvent(model.latLng)
    }
}
