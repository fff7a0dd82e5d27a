/*
 * One-method interface: an implementer receives a BackpackerContent and returns nothing.
 */
package com.melvitix.fusing.module.tourist.backpacker;

public interface BackpackerContent_GeneratedInjector {
  void injectBackpackerContent(BackpackerContent backpackerContent);
}
