/*
 * Lets the Hilt component inject dependencies into a MissionContent instance.
 */
package com.melvitix.fusing.module.other.mission.mission;

public interface MissionContent_GeneratedInjector {
  void injectMissionContent(MissionContent missionContent);
}
