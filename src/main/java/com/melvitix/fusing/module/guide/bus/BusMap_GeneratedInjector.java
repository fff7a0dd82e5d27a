/*
 * Interface whose one method receives a BusMap instance for member injection.
 */
package com.melvitix.fusing.module.guide.bus;

// 成员注入接口
public interface BusMap_GeneratedInjector {
    void injectBusMap(
            BusMap busMap);
}
