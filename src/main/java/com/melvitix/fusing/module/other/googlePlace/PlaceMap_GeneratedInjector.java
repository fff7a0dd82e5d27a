/*
 * Declares the method through which a PlaceMap receives its injected dependencies.
 */
package com.melvitix.fusing.module.other.googlePlace;

public interface PlaceMap_GeneratedInjector {
  void injectPlaceMap(PlaceMap placeMap);
}
