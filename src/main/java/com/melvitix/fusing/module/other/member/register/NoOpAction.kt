/*
 * A singleton () -> Unit that does nothing, for callbacks needing no action.
 */
package com.melvitix.fusing.module.other.member.register

object NoOpAction : () -> Unit {

    override fun invoke() {
    }
}
