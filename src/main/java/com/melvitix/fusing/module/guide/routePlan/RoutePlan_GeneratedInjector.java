/*
 * Declares one method through which a RoutePlan instance receives its injected dependencies.
 */
package com.melvitix.fusing.module.guide.routePlan;

public interface RoutePlan_GeneratedInjector {
  void injectRoutePlan(RoutePlan routePlan);
}
