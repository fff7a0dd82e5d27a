/*
 * Clears the pager's error message by setting it to an empty string.
 */
package com.melvitix.fusing.module.other.exchange

class ExchangeClearErrorAction(private val pager: ExchangeViewPager) : Function0<Unit> {

    override fun invoke() {
        pager.vm.errorMsg = ""
    }

}
