/*
 * Back-action callback that, when invoked, calls finish on the TrailMap it holds.
 */
package com.melvitix.fusing.module.tourist.trail

internal class TrailMapBackAction(private val map: TrailMap): () -> Unit {
    override fun invoke() {
        map.finish()
    }
}
