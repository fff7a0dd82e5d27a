/*
 * Declares a Hilt-injected class whose private composable shows a title, a message and a submit
 * action inside a Compose dialog.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubMission : Hilt_SubMission() {

    // Dialog with a title, a message and a submit action; onDismiss runs when the dialog is dismissed.
    @Composable
    private fun CustomDialog(
        title: String,
        message: String,
        onDismiss: () -> Unit,
        onSubmit: () -> Unit
    ) {
        Dialog(onDismissRequest = onDismiss) {
            // Only title, message and onSubmit reach the content; onDismiss goes only to Dialog,
            // which calls it on a back press or an outside tap.
            CustomDialogContent(title, message, onSubmit)
        }
    }

}
