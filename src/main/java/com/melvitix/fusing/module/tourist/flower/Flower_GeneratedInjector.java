/*
 * Declares the hook through which a Flower receives injected dependencies.
 */
package com.melvitix.fusing.module.tourist.flower;

public interface Flower_GeneratedInjector {
  void injectFlower(Flower flower);
}
