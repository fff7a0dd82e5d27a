/*
 * A callable that takes no arguments and does nothing when invoked.
 */
package com.melvitix.fusing.module.find.tour

internal object TourContentDayListItemClickNoOp : () -> Unit {
    override fun invoke() {}
}
