/*
 * Declares one method through which a Routes instance receives its injected dependencies.
 */
package com.melvitix.fusing.module.guide.routes;

public interface Routes_GeneratedInjector {
  void injectRoutes(Routes routes);
}
