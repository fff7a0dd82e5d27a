/*
 * One-method interface: an implementer receives a BackpackerEvent and returns nothing.
 */
package com.melvitix.fusing.module.tourist.backpacker.page;

public interface BackpackerEvent_GeneratedInjector {
  void injectBackpackerEvent(BackpackerEvent backpackerEvent);
}
