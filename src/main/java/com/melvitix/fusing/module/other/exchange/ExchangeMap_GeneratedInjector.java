/*
 * Lets a component supply the dependencies of an ExchangeMap instance through one method.
 */
package com.melvitix.fusing.module.other.exchange;

public interface ExchangeMap_GeneratedInjector {
  void injectExchangeMap(ExchangeMap exchangeMap);
}
