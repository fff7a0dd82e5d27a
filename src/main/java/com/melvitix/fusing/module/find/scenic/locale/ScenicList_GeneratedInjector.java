/*
 * Declares the one method a Dagger component implements to inject a ScenicList.
 */
package com.melvitix.fusing.module.find.scenic.locale;

public interface ScenicList_GeneratedInjector {
  void injectScenicList(ScenicList scenicList);
}
