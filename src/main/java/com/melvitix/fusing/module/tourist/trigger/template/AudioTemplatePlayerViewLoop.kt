/*
 * Advances the elapsed-seconds tick while the player is playing. A completion listener, registered
 * before the loop, resets the tick and state when the track plays to its end.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal suspend fun audioTemplatePlayerViewLoop(
    vm: TriggerPageViewModel,
    tick: MutableState<Int>,
    playState: MutableState<AudioTemplate.PlayerState>,
) {
    // Registered before the loop, so a track that plays to its end puts the tick back to zero and
    // shows Pause.
    vm.mediaPlayer?.setOnCompletionListener {
        tick.value = 0
        playState.value = AudioTemplate.PlayerState.Pause
    }

    // The loop ends when playback stops or the player is null. Each tick is added after a
    // one-second delay.
    while (vm.mediaPlayer?.isPlaying == true) {
        delay(1.seconds)
        tick.value = tick.value + 1
    }
}
