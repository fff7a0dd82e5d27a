/*
 * Lets a component supply the dependencies of an ExchangeCountDown instance through one method.
 */
package com.melvitix.fusing.module.other.exchange;

public interface ExchangeCountDown_GeneratedInjector {
  void injectExchangeCountDown(ExchangeCountDown exchangeCountDown);
}
