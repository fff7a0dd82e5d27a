/*
 * Wraps the map screen's finish() as a no-argument callback that closes the map.
 */
package com.melvitix.fusing.module.find.shared.map

internal class FinishActivityAction(
    private val map: BaseMap,
) : () -> Unit{
    override fun invoke() {
        map.finish()
    }
}
