/*
 * Declares the member-injection entry point Hilt uses to fill NearShop's injected fields.
 */
package com.melvitix.fusing.module.tourist.scenicArea.page;

public interface NearShop_GeneratedInjector {
  void injectNearShop(NearShop nearShop);
}
