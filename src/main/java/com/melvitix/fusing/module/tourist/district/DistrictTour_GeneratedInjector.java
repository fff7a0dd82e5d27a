/*
 * Declares the hook through which a DistrictTour receives injected dependencies.
 */
package com.melvitix.fusing.module.tourist.district;

public interface DistrictTour_GeneratedInjector {
  void injectDistrictTour(DistrictTour districtTour);
}
