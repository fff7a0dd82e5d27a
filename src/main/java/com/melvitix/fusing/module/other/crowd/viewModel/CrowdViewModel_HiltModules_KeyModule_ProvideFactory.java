/*
 * Exposes KeyModule.provide as a Dagger Factory of String. It supplies the CrowdViewModel class
 * name to the key set through one shared instance, and get simply delegates to the static provide.
 */
package com.melvitix.fusing.module.other.crowd.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CrowdViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CrowdViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single factory, created on first access to InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check would reject a null from the module, but the module returns a constant
    // string, so it never throws here.
    return Preconditions.checkNotNullFromProvides(CrowdViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CrowdViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CrowdViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
