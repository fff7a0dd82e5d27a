/*
 * One-method interface: an implementer receives a BackpackerIntro and returns nothing.
 */
package com.melvitix.fusing.module.tourist.backpacker.page;

public interface BackpackerIntro_GeneratedInjector {
  void injectBackpackerIntro(BackpackerIntro backpackerIntro);
}
