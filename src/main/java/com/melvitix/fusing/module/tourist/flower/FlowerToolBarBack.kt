/*
 * Toolbar back action that calls finish on the given FlowerContent when invoked.
 */
package com.melvitix.fusing.module.tourist.flower

internal class FlowerToolBarBack(
    private val activity: FlowerContent
): () -> Unit {
    override fun invoke() {
        activity.finish()
    }

}
