/*
 * Interface whose one method receives a HighRail instance for member injection.
 */
package com.melvitix.fusing.module.guide.highrail;

// 成员注入接口
public interface HighRail_GeneratedInjector {
    void injectHighRail(
            HighRail highRail);
}
