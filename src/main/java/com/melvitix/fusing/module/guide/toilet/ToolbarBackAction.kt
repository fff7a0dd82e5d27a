/*
 * Finishes the given ToiletMap when the toolbar's back action is invoked.
 */
package com.melvitix.fusing.module.guide.toilet

internal class ToolbarBackAction(private val map: ToiletMap) : () -> Unit {
    override fun invoke() {
        map.finish()
    }
}
