/*
 * Declares how Hilt injects dependencies into a given NotificationHistory instance.
 */
package com.melvitix.fusing.module.other.notificationHistory;

public interface NotificationHistory_GeneratedInjector {
  void injectNotificationHistory(NotificationHistory notificationHistory);
}
