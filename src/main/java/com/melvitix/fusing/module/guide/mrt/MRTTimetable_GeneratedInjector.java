/*
 * Declares the method a Dagger component implements to inject an MRTTimetable.
 */
package com.melvitix.fusing.module.guide.mrt;

public interface MRTTimetable_GeneratedInjector {
  void injectMRTTimetable(MRTTimetable mRTTimetable);
}
