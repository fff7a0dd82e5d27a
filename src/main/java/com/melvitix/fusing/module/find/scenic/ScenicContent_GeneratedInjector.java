/*
 * Declares the one method a Dagger component implements to inject a ScenicContent.
 */
package com.melvitix.fusing.module.find.scenic;

public interface ScenicContent_GeneratedInjector {
  void injectScenicContent(ScenicContent scenicContent);
}
