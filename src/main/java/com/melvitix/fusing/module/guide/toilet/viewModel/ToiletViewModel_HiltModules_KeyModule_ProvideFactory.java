/*
 * Exposes KeyModule.provide as a Dagger Factory of String: get and the static provide both return
 * the toilet view model key, and create always hands back the one shared factory.
 */
package com.melvitix.fusing.module.guide.toilet.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToiletViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ToiletViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key fails here
    // rather than later.
    return Preconditions.checkNotNullFromProvides(ToiletViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder makes the single factory on first access to create.
   */
  private static final class InstanceHolder {
    private static final ToiletViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ToiletViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
