/*
 * Lets a Dagger component inject dependencies into a TrailNotice instance.
 */
package com.melvitix.fusing.module.tourist.trail;

public interface TrailNotice_GeneratedInjector {
  void injectTrailNotice(TrailNotice trailNotice);
}
