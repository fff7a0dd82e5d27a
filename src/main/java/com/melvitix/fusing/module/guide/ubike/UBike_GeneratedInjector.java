/*
 * Declares the method Hilt uses to inject dependencies into a UBike object.
 */
package com.melvitix.fusing.module.guide.ubike;

public interface UBike_GeneratedInjector {
  void injectUBike(UBike uBike);
}
