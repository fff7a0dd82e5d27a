/*
 * Interface whose one method receives a NearBusStop instance for member injection.
 */
package com.melvitix.fusing.module.guide.bus;

// 成员注入接口
public interface NearBusStop_GeneratedInjector {
    void injectNearBusStop(
            NearBusStop nearBusStop);
}
