/*
 * Ends the given PlayTheme by calling its finish when invoked as a no-argument function.
 */
package com.melvitix.fusing.module.tourist.theme

private class ToolBarCloseAction(val theme: PlayTheme) : () -> Unit {
    override fun invoke() {
        theme.finish()
    }
}
