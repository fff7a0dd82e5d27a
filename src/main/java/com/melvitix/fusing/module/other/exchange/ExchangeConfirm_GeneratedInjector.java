/*
 * Lets a component supply the dependencies of an ExchangeConfirm instance through one method.
 */
package com.melvitix.fusing.module.other.exchange;

public interface ExchangeConfirm_GeneratedInjector {
  void injectExchangeConfirm(ExchangeConfirm exchangeConfirm);
}
