/*
 * Declares the one method a Dagger component implements to inject a ScenicMap.
 */
package com.melvitix.fusing.module.find.scenic;

public interface ScenicMap_GeneratedInjector {
  void injectScenicMap(ScenicMap scenicMap);
}
