/*
 * Returns the page count it was built with, for use as the pager's count callback.
 */
package com.melvitix.fusing.module.find.news

internal class NewsContentGalleryViewPagerCount(private val pagerCount: Int) : () -> Int {
    override fun invoke() = pagerCount
}
