/*
 * Shared do-nothing callback for slots that require a () -> Unit.
 */
package com.melvitix.fusing.module.other.member.login

/**
 * 無操作的動作
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // 什麼都不做
    }
}
