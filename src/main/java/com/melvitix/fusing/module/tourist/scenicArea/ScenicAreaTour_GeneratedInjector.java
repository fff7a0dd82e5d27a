/*
 * Declares the member-injection entry point Hilt uses to fill ScenicAreaTour's injected fields.
 */
package com.melvitix.fusing.module.tourist.scenicArea;

public interface ScenicAreaTour_GeneratedInjector {
  void injectScenicAreaTour(ScenicAreaTour scenicAreaTour);
}
