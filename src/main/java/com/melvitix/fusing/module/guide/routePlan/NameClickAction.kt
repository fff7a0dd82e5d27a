/*
 * Click callback that passes the model's name, not its latLng, to the keyword handler each time it
 * is invoked.
 */
package com.melvitix.fusing.module.guide.routePlan

import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanSelectModel

// Compose item click callback for named route plan values.
private class NameClickAction(
    private val keywordButtonClickEvent: (String) -> Unit,
    private val model: RoutePlanSelectModel
) : Function0<Unit> {

    override fun invoke() {
        keywordButtonClickEvent(model.name)
    }
}
