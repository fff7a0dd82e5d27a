/*
 * Declares the member-injection entry point Hilt uses to fill NearScenic's injected fields.
 */
package com.melvitix.fusing.module.tourist.scenicArea.page;

public interface NearScenic_GeneratedInjector {
  void injectNearScenic(NearScenic nearScenic);
}
