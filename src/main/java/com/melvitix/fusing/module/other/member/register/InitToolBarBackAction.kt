/*
 * Closes the register screen when the toolbar back control is used.
 */
package com.melvitix.fusing.module.other.member.register

// Toolbar back action: closes the screen
internal class InitToolBarBackAction(
    private val register: MemberRegister
) : Function0<Unit> {
    override operator fun invoke() {
        register.finish()
    }
}
