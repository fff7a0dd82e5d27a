/*
 * Lets a Dagger component inject dependencies into a TrailGpx instance.
 */
package com.melvitix.fusing.module.tourist.trail;

public interface TrailGpx_GeneratedInjector {
  void injectTrailGpx(TrailGpx trailGpx);
}
