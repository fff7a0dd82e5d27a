/*
 * Declares the member-injection entry point Hilt uses to fill ScenicArea's injected fields.
 */
package com.melvitix.fusing.module.tourist.scenicArea;

public interface ScenicArea_GeneratedInjector {
  void injectScenicArea(ScenicArea scenicArea);
}
