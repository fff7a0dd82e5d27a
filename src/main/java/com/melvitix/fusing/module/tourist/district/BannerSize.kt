/*
 * Supplies a page count equal to the list's current size.
 */
package com.melvitix.fusing.module.tourist.district

class BannerSize(
    private val list: List<String>
) : () -> Int{
    override fun invoke(): Int {
        return list.size
    }
}
