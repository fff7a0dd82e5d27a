/*
 * Declares the method the component uses to inject the fields of TourMap.
 */
package com.melvitix.fusing.module.find.tour;

public interface TourMap_GeneratedInjector {
  void injectTourMap(TourMap tourMap);
}
