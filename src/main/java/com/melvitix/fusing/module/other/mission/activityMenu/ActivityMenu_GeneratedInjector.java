/*
 * Lets the Hilt component inject dependencies into an ActivityMenu instance.
 */
package com.melvitix.fusing.module.other.mission.activityMenu;

public interface ActivityMenu_GeneratedInjector {
  void injectActivityMenu(ActivityMenu activityMenu);
}
