/*
 * A click handler that does nothing when invoked.
 */
package com.melvitix.fusing.module.find.news

object NewsContentAddressClick : () -> Unit {
    override fun invoke() {}
}
