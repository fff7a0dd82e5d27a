/*
 * Lets a Dagger component inject dependencies into a Trail instance.
 */
package com.melvitix.fusing.module.tourist.trail;

public interface Trail_GeneratedInjector {
  void injectTrail(Trail trail);
}
