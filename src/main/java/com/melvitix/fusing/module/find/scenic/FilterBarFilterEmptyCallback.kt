/*
 * Gives a () -> Unit callback whose invoke does nothing at all.
 */
package com.melvitix.fusing.module.find.scenic

class FilterBarFilterEmptyCallback: () -> Unit{
    override fun invoke() {}
}
