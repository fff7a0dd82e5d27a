/*
 * Declares one method through which a RoadConditionMap instance receives its injected
 * dependencies.
 */
package com.melvitix.fusing.module.guide.roadConditions;

public interface RoadConditionMap_GeneratedInjector {
  void injectRoadConditionMap(RoadConditionMap roadConditionMap);
}
