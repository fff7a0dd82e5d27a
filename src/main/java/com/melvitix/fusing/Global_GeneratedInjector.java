/*
 * Declares one method that takes a Global instance so its injected members can be filled in.
 */
package com.melvitix.fusing;

public interface Global_GeneratedInjector {
  void injectGlobal(Global global);
}
