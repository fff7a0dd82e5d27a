/*
 * Wraps a fixed page count as a function that returns pagerCount on every call.
 */
package com.melvitix.fusing.module.find.coupon

private class GalleryPagerCount(private val pagerCount: Int) : () -> Int {
    override fun invoke() = pagerCount
}
