/*
 * Gives a () -> Unit callback whose invoke does nothing at all.
 */
package com.melvitix.fusing.module.find.scenic

class FilterBarSortEmptyCallback: () -> Unit{
    override fun invoke() {}
}
