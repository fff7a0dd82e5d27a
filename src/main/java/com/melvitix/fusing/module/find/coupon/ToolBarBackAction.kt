/*
 * Wraps an onBackPressed callback so that each invoke simply forwards to it.
 */
package com.melvitix.fusing.module.find.coupon

private class ToolBarBackAction(private val onBackPressed: () -> Unit) : () -> Unit {
    override fun invoke() = onBackPressed.invoke()
}
