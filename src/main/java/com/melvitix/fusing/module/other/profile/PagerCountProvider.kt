/*
 * Returns a fixed page count, so an instance can be passed wherever a () -> Int page-count lambda
 * is expected.
 */
package com.melvitix.fusing.module.other.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi

@ExperimentalMaterialApi
@ExperimentalFoundationApi
class PagerCountProvider(
    private val pagerCount: Int
) : () -> Int {
    override fun invoke() = pagerCount
}
