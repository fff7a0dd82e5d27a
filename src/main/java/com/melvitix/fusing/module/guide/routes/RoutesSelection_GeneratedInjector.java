/*
 * Declares one method through which a RoutesSelection instance receives its injected dependencies.
 */
package com.melvitix.fusing.module.guide.routes;

public interface RoutesSelection_GeneratedInjector {
  void injectRoutesSelection(RoutesSelection routesSelection);
}
