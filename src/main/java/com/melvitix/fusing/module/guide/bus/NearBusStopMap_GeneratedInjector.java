/*
 * Interface whose one method receives a NearBusStopMap instance for member injection.
 */
package com.melvitix.fusing.module.guide.bus;

// 成员注入接口
public interface NearBusStopMap_GeneratedInjector {
    void injectNearBusStopMap(
            NearBusStopMap nearBusStopMap);
}
