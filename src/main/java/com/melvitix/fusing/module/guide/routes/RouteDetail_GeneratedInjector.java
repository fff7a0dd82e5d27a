/*
 * Declares one method through which a RouteDetail instance receives its injected dependencies.
 */
package com.melvitix.fusing.module.guide.routes;

public interface RouteDetail_GeneratedInjector {
  void injectRouteDetail(RouteDetail routeDetail);
}
