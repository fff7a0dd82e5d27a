package com.melvitix.fusing.module.guide.routes

import com.melvitix.fusing.module.guide.routes.model.RoutesSelectModel

class KeywordChipClick(
    private val keywordButtonClickEvent: (RoutesSelectModel) -> Unit,
    private val model: RoutesSelectModel
) : () -> Unit {
    override fun invoke() {
        keywordButtonClickEvent(model)
    }
}
