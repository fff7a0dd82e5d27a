/*
 * Supplies a page count, fixed when the instance is built, to a pager that asks for it through a
 * function.
 */
package com.melvitix.fusing.module.find.scenic

private class PagerCount(
    private val pagerCount: Int,
) : () -> Int {
    override fun invoke(): Int = pagerCount
}
