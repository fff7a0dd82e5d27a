/*
 * Interface whose one method receives a HighRailTimetable instance for member injection.
 */
package com.melvitix.fusing.module.guide.highrail;

// 成员注入接口
public interface HighRailTimetable_GeneratedInjector {
    void injectHighRailTimetable(
            HighRailTimetable highRailTimetable);
}
