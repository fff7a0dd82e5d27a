/*
 * Lets a Dagger component inject dependencies into a PlayTheme instance.
 */
package com.melvitix.fusing.module.tourist.theme;

public interface PlayTheme_GeneratedInjector {
  void injectPlayTheme(PlayTheme playTheme);
}
