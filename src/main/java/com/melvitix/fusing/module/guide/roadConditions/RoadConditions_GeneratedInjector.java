/*
 * Declares one method through which a RoadConditions instance receives its injected dependencies.
 */
package com.melvitix.fusing.module.guide.roadConditions;

public interface RoadConditions_GeneratedInjector {
  void injectRoadConditions(RoadConditions roadConditions);
}
