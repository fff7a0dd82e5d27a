/*
 * Lets a Dagger component inject dependencies into a TrailContent instance.
 */
package com.melvitix.fusing.module.tourist.trail;

public interface TrailContent_GeneratedInjector {
  void injectTrailContent(TrailContent trailContent);
}
