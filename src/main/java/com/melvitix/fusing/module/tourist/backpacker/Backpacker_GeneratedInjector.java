/*
 * One-method interface: an implementer receives a Backpacker and returns nothing.
 */
package com.melvitix.fusing.module.tourist.backpacker;

public interface Backpacker_GeneratedInjector {
  void injectBackpacker(Backpacker backpacker);
}
