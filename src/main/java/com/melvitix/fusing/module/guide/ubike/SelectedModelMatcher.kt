/*
 * True only when the current selection's id equals this marker model's id.
 */
package com.melvitix.fusing.module.guide.ubike

import com.melvitix.fusing.module.guide.ubike.model.UBikeModel

class SelectedModelMatcher(
    private val currentProvider: () -> UBikeModel?,
    private val mapModel: UBikeModel
) : () -> Boolean {

    override fun invoke(): Boolean = currentProvider()?.id == mapModel.id
}
