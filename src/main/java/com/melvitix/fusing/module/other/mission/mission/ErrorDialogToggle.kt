/*
 * Tells the pager to show the error dialog only when shown is false.
 */
package com.melvitix.fusing.module.other.mission.mission

class ErrorDialogToggle(private val pager: MissionViewPager) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        pager.showErrorDialog = !shown
    }
}
