/*
 * One-method interface: an implementer receives a BackpackerPoints and returns nothing.
 */
package com.melvitix.fusing.module.tourist.backpacker.page;

public interface BackpackerPoints_GeneratedInjector {
  void injectBackpackerPoints(BackpackerPoints backpackerPoints);
}
