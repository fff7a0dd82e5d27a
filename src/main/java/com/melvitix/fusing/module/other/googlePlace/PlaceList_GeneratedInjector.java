/*
 * Declares the method through which a PlaceList receives its injected dependencies.
 */
package com.melvitix.fusing.module.other.googlePlace;

public interface PlaceList_GeneratedInjector {
  void injectPlaceList(PlaceList placeList);
}
