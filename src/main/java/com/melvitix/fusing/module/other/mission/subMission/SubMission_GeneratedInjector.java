/*
 * Lets the Hilt component inject dependencies into a SubMission instance.
 */
package com.melvitix.fusing.module.other.mission.subMission;

public interface SubMission_GeneratedInjector {
  void injectSubMission(SubMission subMission);
}
