/*
 * Declares the hook through which a FlowerContent receives injected dependencies.
 */
package com.melvitix.fusing.module.tourist.flower;

public interface FlowerContent_GeneratedInjector {
  void injectFlowerContent(FlowerContent flowerContent);
}
