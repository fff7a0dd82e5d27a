/*
 * Supplies a fixed page count, set at construction, whenever it is called.
 */
package com.melvitix.fusing.module.tourist.trail

internal class GalleryPagerCount(private val pagerCount: Int) : () -> Int {
    override fun invoke(): Int = pagerCount
}
