/*
 * Page-count supplier for a pager that always returns the count fixed at construction.
 */
package com.melvitix.fusing.module.tourist.backpacker

internal class BannerPageCount(
    private val pagerCount: Int,
) : Function0<Int> {
    override fun invoke() = pagerCount
}
