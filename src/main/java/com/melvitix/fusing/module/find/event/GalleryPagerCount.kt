/*
 * Wraps a fixed page count in a function that returns the same value on every call.
 */
package com.melvitix.fusing.module.find.event

/**
 * 輪播圖筆數[GalleryPagerCount]
 * @property pagerCount Int
 * @constructor
 */
class GalleryPagerCount(private val pagerCount: Int) : () -> Int {
    override fun invoke(): Int {
        return pagerCount
    }
}
