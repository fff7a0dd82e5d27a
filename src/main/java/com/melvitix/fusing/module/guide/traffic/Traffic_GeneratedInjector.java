/*
 * Declares the method Hilt uses to inject dependencies into a Traffic object.
 */
package com.melvitix.fusing.module.guide.traffic;

public interface Traffic_GeneratedInjector {
  void injectTraffic(Traffic traffic);
}
