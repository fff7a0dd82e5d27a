/*
 * Gives a () -> Unit callback whose invoke does nothing at all.
 */
package com.melvitix.fusing.module.find.scenic

class FilterBarEmptyCallback3: () -> Unit{
    override fun invoke() {}
}
