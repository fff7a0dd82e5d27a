/*
 * Per-page click handler that reports the tapped page upward as (true, page); tapping page 2 sends
 * (true, 2).
 */
package com.melvitix.fusing.module.find.event

/**
 * 輪播圖點擊事件[GalleryPageClickAction]
 * @property onClick ((Boolean, Int) -> Unit)?
 * @property page Int
 * @constructor
 */
class GalleryPageClickAction(
    private val onClick: ((Boolean, Int) -> Unit)?,
    private val page: Int,
) : () -> Unit {
    override fun invoke() {
        // With a null callback the click does nothing.
        onClick?.invoke(true, page)
    }
}
