/*
 * Supplies the pager's page count as a fixed value captured at construction.
 */
package com.melvitix.fusing.module.find.shop

internal class GalleryViewPagerCount(
    /**
     * 圖片庫分頁器總數。
     */
    private val pagerCount: Int,
) : () -> Int {
    override fun invoke(): Int {
        return pagerCount
    }
}
