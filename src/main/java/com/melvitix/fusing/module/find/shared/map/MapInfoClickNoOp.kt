/*
 * A click handler that takes any value and ignores it, for places that need a listener but no
 * action.
 */
package com.melvitix.fusing.module.find.shared.map

internal object MapInfoClickNoOp : (Any) -> Unit{
    override fun invoke(o: Any) {}
}
