/*
 * Declares the hook through which a District receives injected dependencies.
 */
package com.melvitix.fusing.module.tourist.district;

public interface District_GeneratedInjector {
  void injectDistrict(District district);
}
