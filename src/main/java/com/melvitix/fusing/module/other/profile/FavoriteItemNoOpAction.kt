/*
 * A shared do-nothing callback for any place that needs a () -> Unit.
 */
package com.melvitix.fusing.module.other.profile

object FavoriteItemNoOpAction : () -> Unit {
    override fun invoke() {}
}
