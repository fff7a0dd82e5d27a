/*
 * Gives the pager its page count, which is fixed at construction, each time the pager asks.
 */
package com.melvitix.fusing.module.find.tour

internal class TourContentGalleryViewPagerCount(private val pagerCount: Int) : () -> Int {
    override fun invoke() = pagerCount
}
