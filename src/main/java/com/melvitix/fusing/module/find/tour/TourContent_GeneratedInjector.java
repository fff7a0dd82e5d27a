/*
 * Declares the method the component uses to inject the fields of TourContent.
 */
package com.melvitix.fusing.module.find.tour;

public interface TourContent_GeneratedInjector {
  void injectTourContent(TourContent tourContent);
}
