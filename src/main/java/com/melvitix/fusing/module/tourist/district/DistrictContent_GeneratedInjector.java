/*
 * Declares the hook through which a DistrictContent receives injected dependencies.
 */
package com.melvitix.fusing.module.tourist.district;

public interface DistrictContent_GeneratedInjector {
  void injectDistrictContent(DistrictContent districtContent);
}
