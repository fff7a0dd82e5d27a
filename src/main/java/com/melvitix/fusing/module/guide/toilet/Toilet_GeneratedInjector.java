/*
 * Declares one method through which a Toilet instance receives its injected dependencies.
 */
package com.melvitix.fusing.module.guide.toilet;

public interface Toilet_GeneratedInjector {
  void injectToilet(Toilet toilet);
}
