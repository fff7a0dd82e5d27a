/*
 * Interface whose one method receives a BusRoute instance for member injection.
 */
package com.melvitix.fusing.module.guide.bus;

// 成员注入接口
public interface BusRoute_GeneratedInjector {
    void injectBusRoute(
            BusRoute busRoute);
}
