/*
 * Declares the method Hilt uses to inject dependencies into a TrafficCondition object.
 */
package com.melvitix.fusing.module.guide.trafficCondition;

public interface TrafficCondition_GeneratedInjector {
  void injectTrafficCondition(TrafficCondition trafficCondition);
}
