/*
 * Text-change handler that writes each new input string into the shared password state, replacing
 * the previous value.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.runtime.MutableState

internal class MemberInfoPasswordChange(
    private val password: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        password.value = it
    }
}
