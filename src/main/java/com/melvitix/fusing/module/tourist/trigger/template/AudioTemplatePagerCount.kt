/*
 * Returns a fixed page count, captured at construction, each time it is called.
 */
package com.melvitix.fusing.module.tourist.trigger.template

internal class AudioTemplatePagerCount(
    private val pagerCount: Int,
) : () -> Int {
    override fun invoke(): Int = pagerCount
}
