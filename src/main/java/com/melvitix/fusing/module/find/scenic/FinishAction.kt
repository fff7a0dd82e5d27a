/*
 * Action that closes the screen by calling finish on the held content.
 */
package com.melvitix.fusing.module.find.scenic

private class FinishAction(
    private val content: ScenicContent,
) : () -> Unit {
    override fun invoke() {
        content.finish()
    }
}
