/*
 * Click handler that simply forwards to the supplied dismiss callback.
 */
package com.melvitix.fusing.module.other.mission.mission

internal class MissionCompleteDismissLambda(
    private val onDismiss: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        onDismiss()
    }
}
