/*
 * Declares one method through which a ToiletMap instance receives its injected dependencies.
 */
package com.melvitix.fusing.module.guide.toilet;

public interface ToiletMap_GeneratedInjector {
  void injectToiletMap(ToiletMap toiletMap);
}
