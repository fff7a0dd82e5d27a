/*
 * Wraps verify.finish() as a no-argument callback for the toolbar back action.
 */
package com.melvitix.fusing.module.other.member.login

/**
 * 工具列返回時結束 Activity 的動作
 */
internal class FinishActivityAction(
    private val verify: ForgotPasswordVerify
) : () -> Unit {
    override fun invoke() {
        verify.finish()
    }
}
