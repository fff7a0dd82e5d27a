/*
 * Prepares audio from a file through the template and stores the resulting player in the view
 * model. It then marks initialisation as complete.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel
import java.io.File

internal class AudioTemplateInitAudioAction(
    private val vm: TriggerPageViewModel,
    private val template: AudioTemplate,
    private val file: File,
    private val initComplete: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        vm.mediaPlayer = template.prepareAudio(file)
        // This is set only after mediaPlayer is assigned, so anything watching this flag finds the
        // player already in place.
        initComplete.value = true
    }
}
