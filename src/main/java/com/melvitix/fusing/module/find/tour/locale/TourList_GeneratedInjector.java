/*
 * Declares the method the component uses to inject the fields of TourList.
 */
package com.melvitix.fusing.module.find.tour.locale;

public interface TourList_GeneratedInjector {
  void injectTourList(TourList tourList);
}
