/*
 * Declares the method the component uses to inject the fields of ShopList.
 */
package com.melvitix.fusing.module.find.shop;

public interface ShopList_GeneratedInjector {
  void injectShopList(ShopList shopList);
}
