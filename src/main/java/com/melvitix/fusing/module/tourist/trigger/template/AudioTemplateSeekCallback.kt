/*
 * Handles a slider position as seconds, stores it as the tick, and moves the player to that point.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel

internal class AudioTemplateSeekCallback(
    private val vm: TriggerPageViewModel,
    private val tick: MutableState<Int>,
) : (Float) -> Unit {
    override fun invoke(f: Float) {
        // The fraction is truncated, so 12.7 becomes tick 12 and a seek to 12000 ms.
        tick.value = f.toInt()
        // tick counts seconds, the player seeks in milliseconds
        vm.mediaPlayer?.seekTo(tick.value * 1000)
    }
}
