/*
 * Supplies the fixed page count captured at construction every time the pager asks for it.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import kotlin.jvm.internal.Lambda

internal class GalleryViewPageCount(private val pagerCount: Int): Lambda<Int>(0), () -> Int {
    override fun invoke() = pagerCount
}
