/*
 * Binds one keyword model to a shared click handler, producing a no-argument callback for that
 * item.
 */
package com.melvitix.fusing.module.guide.routes

import com.melvitix.fusing.module.guide.routes.model.RoutesSelectModel

/**
 * Captures a model and handler so a parameterless click reports that specific keyword.
 */
class KeywordCardClick(
    private val keywordButtonClickEvent: (RoutesSelectModel) -> Unit,
    private val model: RoutesSelectModel
) : () -> Unit {
    override fun invoke() {
        keywordButtonClickEvent(model)
    }
}
