/*
 * Ends the parking map by calling its finish.
 */
package com.melvitix.fusing.module.guide.parking

class FinishActivityAction(private val map: ParkingMap) : () -> Unit {
    override fun invoke() {
        map.finish()
    }
}
