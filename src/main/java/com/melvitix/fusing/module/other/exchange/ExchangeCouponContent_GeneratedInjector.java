/*
 * Lets a component supply the dependencies of an ExchangeCouponContent instance through one
 * method.
 */
package com.melvitix.fusing.module.other.exchange;

public interface ExchangeCouponContent_GeneratedInjector {
  void injectExchangeCouponContent(ExchangeCouponContent exchangeCouponContent);
}
