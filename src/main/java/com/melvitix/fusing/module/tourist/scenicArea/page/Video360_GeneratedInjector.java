/*
 * Declares the member-injection entry point Hilt uses to fill Video360's injected fields.
 */
package com.melvitix.fusing.module.tourist.scenicArea.page;

public interface Video360_GeneratedInjector {
  void injectVideo360(Video360 video360);
}
