/*
 * Switches between playing and paused, driving the view model's player and the shared play state
 * together.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel

internal class AudioTemplateTogglePlay(
    private val vm: TriggerPageViewModel,
    private val playState: MutableState<AudioTemplate.PlayerState>,
) : () -> Unit {
    override fun invoke() {
        // Only Play leads to a pause; any other state starts playback. The state is updated even
        // when the player is null.
        val newState = if (playState.value == AudioTemplate.PlayerState.Play) {
            vm.mediaPlayer?.pause()
            AudioTemplate.PlayerState.Pause
        } else { vm.mediaPlayer?.start(); AudioTemplate.PlayerState.Play }
        playState.value = newState
    }
}
