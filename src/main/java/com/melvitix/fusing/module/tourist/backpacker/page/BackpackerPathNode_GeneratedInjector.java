/*
 * One-method interface: an implementer receives a BackpackerPathNode and returns nothing.
 */
package com.melvitix.fusing.module.tourist.backpacker.page;

public interface BackpackerPathNode_GeneratedInjector {
  void injectBackpackerPathNode(BackpackerPathNode backpackerPathNode);
}
