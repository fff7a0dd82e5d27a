/*
 * Back action that closes the given BackpackerContent activity when it runs.
 */
package com.melvitix.fusing.module.tourist.backpacker

internal class FinishActivityAction(
    private val content: BackpackerContent,
) : Function0<Unit> {
    override fun invoke() {
        content.finish()
    }
}
