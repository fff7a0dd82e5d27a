/*
 * Closes the pager when the init view's finish action runs.
 */
package com.melvitix.fusing.module.other.mission.mission

class InitViewFinishAction(private val pager: MissionViewPager) : () -> Unit {
    override fun invoke() {
        pager.finish()
    }
}
