/*
 * Handles the result of the registration request. It always clears the loading mask, then on
 * success opens phone verification with the check code and the view model's phone, otherwise
 * raises the error dialog flag.
 */
package com.melvitix.fusing.module.other.member.register

import android.content.Intent
import androidx.compose.runtime.MutableState

// Registration result callback: opens phone verification on success, otherwise shows the error dialog
internal class InitViewResultAction(
    private val register: MemberRegister,
    private val loadingMaskState: MutableState<Boolean>,
    private val errorDialogState: MutableState<Boolean>
) : Function2<Boolean, String, Unit> {
    override operator fun invoke(success: Boolean, checkCode: String) {
        // Cleared before branching, so the mask comes down on both outcomes.
        loadingMaskState.value = false
        if (success) {
            Intent(register, PhoneVerify::class.java).apply {
                putExtra("checkCode", checkCode)
                putExtra("phone", register.vm.phone)
            }.also {
                register.startActivity(it)
                // Finishing after the start removes this screen from the back stack, so going back
                // from verification will not return here.
                register.finish()
            }
        } else {
            errorDialogState.value = true
        }
    }
}
