/*
 * Returns the page count given at construction, unchanged on every call.
 */
package com.melvitix.fusing.module.tourist.flower

internal class FlowerBannerPageCount(
    private val pagerCount: Int
): () -> Int {
    override fun invoke(): Int {
        return pagerCount
    }
}
