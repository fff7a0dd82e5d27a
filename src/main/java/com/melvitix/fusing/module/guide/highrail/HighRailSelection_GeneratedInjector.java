/*
 * Interface whose one method receives a HighRailSelection instance for member injection.
 */
package com.melvitix.fusing.module.guide.highrail;

// 成员注入接口
public interface HighRailSelection_GeneratedInjector {
    void injectHighRailSelection(
            HighRailSelection highRailSelection);
}
