/*
 * Lets a dependency component fill the injected members of an existing Update instance through
 * injectUpdate.
 */
package com.melvitix.fusing.module.guide.update;

public interface Update_GeneratedInjector {
  void injectUpdate(Update update);
}
