/*
 * Lets a Dagger component inject dependencies into a TrailMap instance.
 */
package com.melvitix.fusing.module.tourist.trail;

public interface TrailMap_GeneratedInjector {
  void injectTrailMap(TrailMap trailMap);
}
