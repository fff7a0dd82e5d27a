/*
 * Declares the member-injection entry point Hilt uses to fill ScenicAreaPoints' injected fields.
 */
package com.melvitix.fusing.module.tourist.scenicArea;

public interface ScenicAreaPoints_GeneratedInjector {
  void injectScenicAreaPoints(ScenicAreaPoints scenicAreaPoints);
}
