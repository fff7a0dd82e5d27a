/*
 * A no-argument callback that does nothing, for any place needing a () -> Unit.
 */
package com.melvitix.fusing.module.other.member.info

internal object MemberInfoEmptyAction : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {

    }
}
