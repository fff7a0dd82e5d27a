/*
 * Interface whose one method receives a BusStop instance for member injection.
 */
package com.melvitix.fusing.module.guide.bus;

// 成员注入接口
public interface BusStop_GeneratedInjector {
    void injectBusStop(
            BusStop busStop);
}
