/*
 * Interface whose one method receives a NearBusStopRouting instance for member injection.
 */
package com.melvitix.fusing.module.guide.bus;

// 成员注入接口
public interface NearBusStopRouting_GeneratedInjector {
    void injectNearBusStopRouting(
            NearBusStopRouting nearBusStopRouting);
}
