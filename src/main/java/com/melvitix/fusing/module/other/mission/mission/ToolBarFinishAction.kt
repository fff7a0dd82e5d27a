/*
 * Closes the pager when the toolbar's finish action is invoked.
 */
package com.melvitix.fusing.module.other.mission.mission

class ToolBarFinishAction(private val pager: MissionViewPager) : () -> Unit {
    override fun invoke() {
        pager.finish()
    }
}
