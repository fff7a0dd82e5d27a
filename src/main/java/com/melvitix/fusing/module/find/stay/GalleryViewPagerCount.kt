/*
 * Supplies the gallery pager with a page count fixed at construction, so showing a different
 * number of images needs a new instance.
 */
package com.melvitix.fusing.module.find.stay

/**
 * Lambda implementation for `() -> Int` in [GalleryView].
 *
 * This is a stateless lambda replacement that returns the associated [pagerCount] value.
 * It supplies the page count for the gallery's pager state.
 *
 * @param pagerCount The number of pages/images to display
 */
class GalleryViewPagerCount(private val pagerCount: Int) : () -> Int {
    override fun invoke(): Int {
        return pagerCount
    }
}
