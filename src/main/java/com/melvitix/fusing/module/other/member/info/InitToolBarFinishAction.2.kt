/*
 * Toolbar back callback that closes the MemberUpdate activity when invoked.
 */
package com.melvitix.fusing.module.other.member.info

// 工具列返回：結束 Activity
internal class InitToolBarFinishAction(private val update: MemberUpdate) : (() -> Unit) {
    override fun invoke() {
        update.finish()
    }
}
