/*
 * Declares one method that takes an EventContent so its injected members can be filled in.
 */
package com.melvitix.fusing.module.find.event;

public interface EventContent_GeneratedInjector {
  void injectEventContent(EventContent eventContent);
}
