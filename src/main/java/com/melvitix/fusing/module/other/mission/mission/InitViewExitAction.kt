/*
 * Closes the pager when the init view's exit action runs.
 */
package com.melvitix.fusing.module.other.mission.mission

class InitViewExitAction(private val pager: MissionViewPager) : () -> Unit {
    override fun invoke() {
        pager.finish()
    }
}
