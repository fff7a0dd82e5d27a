/*
 * Lets a component supply the dependencies of an ExchangeViewPager instance through one method.
 */
package com.melvitix.fusing.module.other.exchange;

public interface ExchangeViewPager_GeneratedInjector {
  void injectExchangeViewPager(ExchangeViewPager exchangeViewPager);
}
