/*
 * Closes the content activity by calling finish() when used as a callback.
 */
package com.melvitix.fusing.module.other.exchange

private class ExchangeOnSiteContentFinishAction(val content: ExchangeOnSiteContent) : () -> Unit {
    override fun invoke() {
        content.finish()
    }
}
