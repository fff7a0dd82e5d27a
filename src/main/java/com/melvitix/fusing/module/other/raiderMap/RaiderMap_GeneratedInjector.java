/*
 * Declares how Hilt injects dependencies into a given RaiderMap instance.
 */
package com.melvitix.fusing.module.other.raiderMap;

public interface RaiderMap_GeneratedInjector {
  void injectRaiderMap(RaiderMap raiderMap);
}
