/*
 * Declares the method a Dagger component implements to inject an IntelligentMap.
 */
package com.melvitix.fusing.module.guide.intelligentMap;

public interface IntelligentMap_GeneratedInjector {
  void injectIntelligentMap(IntelligentMap intelligentMap);
}
