/*
 * Lets a dependency component fill the injected members of an existing HideAndSeek instance.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek;

public interface HideAndSeek_GeneratedInjector {
  void injectHideAndSeek(HideAndSeek hideAndSeek);
}
