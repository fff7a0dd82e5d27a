/*
 * Declares the method Hilt uses to inject dependencies into a UBikeMap object.
 */
package com.melvitix.fusing.module.guide.ubike;

public interface UBikeMap_GeneratedInjector {
  void injectUBikeMap(UBikeMap uBikeMap);
}
