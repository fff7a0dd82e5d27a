/*
 * Back-navigation callback that ends the screen by calling finish on the MissionContent.
 */
package com.melvitix.fusing.module.other.mission.mission

internal class InitToolBarBackLambda(
    private val content: MissionContent
) : Function0<Unit> {
    override fun invoke() {
        content.finish()
    }
}
