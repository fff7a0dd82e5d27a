/*
 * Returns the fixed page count it was built with every time it is invoked.
 */
package com.melvitix.fusing.module.home.index

class PagerCountProvider(private val pagerCount: Int) : () -> Int {
    override fun invoke(): Int {
        return pagerCount
    }
}
