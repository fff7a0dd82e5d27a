/*
 * A callback object that finishes the given CouponContent each time it is invoked.
 */
package com.melvitix.fusing.module.find.coupon

private class ToolBarFinishAction(private val content: CouponContent) : () -> Unit {
    override fun invoke() = content.finish()
}
