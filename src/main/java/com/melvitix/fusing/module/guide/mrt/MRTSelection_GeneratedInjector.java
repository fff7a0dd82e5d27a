/*
 * Declares the method a Dagger component implements to inject an MRTSelection.
 */
package com.melvitix.fusing.module.guide.mrt;

public interface MRTSelection_GeneratedInjector {
  void injectMRTSelection(MRTSelection mRTSelection);
}
