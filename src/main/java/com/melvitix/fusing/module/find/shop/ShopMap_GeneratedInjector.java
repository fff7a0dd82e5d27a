/*
 * Declares the method the component uses to inject the fields of ShopMap.
 */
package com.melvitix.fusing.module.find.shop;

public interface ShopMap_GeneratedInjector {
  void injectShopMap(ShopMap shopMap);
}
