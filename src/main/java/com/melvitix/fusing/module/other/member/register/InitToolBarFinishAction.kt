/*
 * Adapts finish on the held PhoneVerify into a plain () -> Unit function value.
 */
package com.melvitix.fusing.module.other.member.register

class FinishAction(private val verify: PhoneVerify) : () -> Unit {

    override fun invoke() {
        verify.finish()
    }
}
