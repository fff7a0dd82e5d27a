/*
 * Lets a Dagger component inject dependencies into a TriggerPage instance.
 */
package com.melvitix.fusing.module.tourist.trigger;

public interface TriggerPage_GeneratedInjector {
  void injectTriggerPage(TriggerPage triggerPage);
}
