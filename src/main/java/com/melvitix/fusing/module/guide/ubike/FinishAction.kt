/*
 * Closes the map screen by calling UBikeMap.finish when invoked.
 */
package com.melvitix.fusing.module.guide.ubike

class FinishAction(private val map: UBikeMap) : () -> Unit {

    override fun invoke() {
        map.finish()
    }
}
