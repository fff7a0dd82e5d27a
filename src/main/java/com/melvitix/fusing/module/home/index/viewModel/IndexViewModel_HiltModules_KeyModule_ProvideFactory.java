/*
 * Exposes KeyModule.provide as a Dagger Factory of String. It hands the IndexViewModel class name
 * to the key set through one shared instance, and both get and the static provide return the same
 * constant.
 */
package com.melvitix.fusing.module.home.index.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IndexViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static IndexViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single factory, which the JVM creates on first access to InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check would throw if the module returned null, but provide returns a constant
    // string, so it never fires here.
    return Preconditions.checkNotNullFromProvides(IndexViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IndexViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IndexViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
