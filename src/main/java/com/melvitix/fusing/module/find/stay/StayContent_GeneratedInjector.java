/*
 * Declares the method the component uses to inject the fields of StayContent.
 */
package com.melvitix.fusing.module.find.stay;

public interface StayContent_GeneratedInjector {
  void injectStayContent(StayContent stayContent);
}
