/*
 * Gift list categories with integer codes; only Redeemed's code is sent by the list request.
 */
package com.melvitix.fusing.module.other.exchange.enumerate

enum class ExchangeType(val typeCode: Int) {
    OnSite(1),
    Coupon(2),
    Redeemed(3)
}
