/*
 * Declares the member-injection entry point Hilt uses to fill ScenicAreaContent's injected fields.
 */
package com.melvitix.fusing.module.tourist.scenicArea;

public interface ScenicAreaContent_GeneratedInjector {
  void injectScenicAreaContent(ScenicAreaContent scenicAreaContent);
}
