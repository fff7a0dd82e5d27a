/*
 * Declares the method a Dagger component implements to inject an MRT.
 */
package com.melvitix.fusing.module.guide.mrt;

public interface MRT_GeneratedInjector {
  void injectMRT(MRT mRT);
}
