/*
 * Declares the method the component uses to inject the fields of StayMap.
 */
package com.melvitix.fusing.module.find.stay;

public interface StayMap_GeneratedInjector {
  void injectStayMap(StayMap stayMap);
}
