/*
 * Lets the Hilt component inject dependencies into a SubMissionMap instance.
 */
package com.melvitix.fusing.module.other.mission.subMission;

public interface SubMissionMap_GeneratedInjector {
  void injectSubMissionMap(SubMissionMap subMissionMap);
}
