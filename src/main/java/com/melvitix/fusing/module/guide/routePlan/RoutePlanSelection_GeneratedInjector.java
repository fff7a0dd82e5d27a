/*
 * Declares one method through which a RoutePlanSelection instance receives its injected
 * dependencies.
 */
package com.melvitix.fusing.module.guide.routePlan;

public interface RoutePlanSelection_GeneratedInjector {
  void injectRoutePlanSelection(RoutePlanSelection routePlanSelection);
}
