/*
 * Wraps the toolbar's back callback, so each press simply passes through to it with no extra
 * handling.
 */
package com.melvitix.fusing.module.find.stay

/**
 * Lambda implementation for `() -> Unit` in [InitToolBar].
 *
 * Invokes the back pressed callback.
 *
 * @param onBackPressed The back pressed callback
 */
class InitToolBarBackLambda(private val onBackPressed: () -> Unit) : () -> Unit {
    override fun invoke() {
        onBackPressed.invoke()
    }
}
