/*
 * Lets the Hilt component inject dependencies into a MissionViewPager instance.
 */
package com.melvitix.fusing.module.other.mission.mission;

public interface MissionViewPager_GeneratedInjector {
  void injectMissionViewPager(MissionViewPager missionViewPager);
}
