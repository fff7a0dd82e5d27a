/*
 * Forwards a button click to the wrapped onDismiss callback unchanged.
 */
package com.melvitix.fusing.module.other.exchange

internal class ExchangeOnSiteContentMessageDismiss(val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
