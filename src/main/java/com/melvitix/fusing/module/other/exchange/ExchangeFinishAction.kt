/*
 * Closes the exchange screen by calling finish on the pager.
 */
package com.melvitix.fusing.module.other.exchange

class ExchangeFinishAction(private val pager: ExchangeViewPager): Function0<Unit> {

    override fun invoke() {
        pager.finish()
    }

}
