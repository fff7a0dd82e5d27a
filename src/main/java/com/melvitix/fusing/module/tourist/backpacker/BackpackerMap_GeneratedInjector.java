/*
 * One-method interface: an implementer receives a BackpackerMap and returns nothing.
 */
package com.melvitix.fusing.module.tourist.backpacker;

public interface BackpackerMap_GeneratedInjector {
  void injectBackpackerMap(BackpackerMap backpackerMap);
}
