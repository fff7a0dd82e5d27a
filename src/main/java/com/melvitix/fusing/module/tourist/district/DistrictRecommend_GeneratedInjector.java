/*
 * Declares the hook through which a DistrictRecommend receives injected dependencies.
 */
package com.melvitix.fusing.module.tourist.district;

public interface DistrictRecommend_GeneratedInjector {
  void injectDistrictRecommend(DistrictRecommend districtRecommend);
}
