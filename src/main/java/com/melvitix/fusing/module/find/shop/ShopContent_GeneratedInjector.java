/*
 * Declares the method the component uses to inject the fields of ShopContent.
 */
package com.melvitix.fusing.module.find.shop;

public interface ShopContent_GeneratedInjector {
  void injectShopContent(ShopContent shopContent);
}
