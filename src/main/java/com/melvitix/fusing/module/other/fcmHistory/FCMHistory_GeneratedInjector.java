/*
 * Lets a component supply the dependencies of an FCMHistory instance through one method.
 */
package com.melvitix.fusing.module.other.fcmHistory;

public interface FCMHistory_GeneratedInjector {
  void injectFCMHistory(FCMHistory fCMHistory);
}
