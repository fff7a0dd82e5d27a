/*
 * Lets a component supply the dependencies of an ExchangeOnSiteContent instance through one
 * method.
 */
package com.melvitix.fusing.module.other.exchange;

public interface ExchangeOnSiteContent_GeneratedInjector {
  void injectExchangeOnSiteContent(ExchangeOnSiteContent exchangeOnSiteContent);
}
