/*
 * Declares one method that takes a MainActivity so its injected members can be filled in.
 */
package com.melvitix.fusing;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
