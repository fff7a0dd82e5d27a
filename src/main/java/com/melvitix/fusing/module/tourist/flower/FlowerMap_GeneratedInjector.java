/*
 * Declares the hook through which a FlowerMap receives injected dependencies.
 */
package com.melvitix.fusing.module.tourist.flower;

public interface FlowerMap_GeneratedInjector {
  void injectFlowerMap(FlowerMap flowerMap);
}
