/*
 * When invoked, closes the given Trail activity, for use as a toolbar back action.
 */
package com.melvitix.fusing.module.tourist.trail

private class TrailInitToolBarBack(
    private val trail: Trail
                                  ) : () -> Unit {
    override fun invoke() {
        trail.finish()
    }
}
