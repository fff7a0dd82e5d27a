/*
 * Wraps KeyModule.provide() as a Dagger Factory of String, returning GooglePlaceViewModel's key
 * name and failing with an exception if that method returns null. create() always returns the
 * single shared factory.
 */
package com.melvitix.fusing.module.other.googlePlace.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GooglePlaceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GooglePlaceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GooglePlaceViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building INSTANCE until create() first runs.
   */
  private static final class InstanceHolder {
    private static final GooglePlaceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GooglePlaceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
