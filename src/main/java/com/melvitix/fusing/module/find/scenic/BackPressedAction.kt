/*
 * Wraps a back-press callback so it can be passed on as a plain action. Each call is forwarded
 * unchanged.
 */
package com.melvitix.fusing.module.find.scenic

private class BackPressedAction(
    private val onBackPressed: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onBackPressed()
    }
}
