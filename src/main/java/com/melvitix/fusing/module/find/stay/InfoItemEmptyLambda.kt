/*
 * A shared callback that does nothing, for places that need a () -> Unit but have no action.
 */
package com.melvitix.fusing.module.find.stay

/**
 * Empty lambda implementation for `() -> Unit` in [InfoItem].
 *
 * Does nothing when invoked.
 *
 * This is a singleton to avoid creating new instances.
 */
object InfoItemEmptyLambda : () -> Unit {
    override fun invoke() = Unit
}
