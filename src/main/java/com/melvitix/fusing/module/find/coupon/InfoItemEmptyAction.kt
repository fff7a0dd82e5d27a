/*
 * One shared instance fills any no-argument callback slot and has no effect.
 */
package com.melvitix.fusing.module.find.coupon

// Click action that intentionally does nothing
private object InfoItemEmptyAction : () -> Unit {
    override fun invoke() {

    }
}
