/*
 * Declares the method Hilt uses to inject dependencies into a GreenTransport object.
 */
package com.melvitix.fusing.module.guide.traffic.greenTransport;

public interface GreenTransport_GeneratedInjector {
  void injectGreenTransport(GreenTransport greenTransport);
}
