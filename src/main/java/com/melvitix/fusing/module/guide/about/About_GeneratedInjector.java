/*
 * Interface whose one method receives an About instance for member injection.
 */
package com.melvitix.fusing.module.guide.about;

// 成员注入接口
public interface About_GeneratedInjector {
    void injectAbout(
            About about);
}
