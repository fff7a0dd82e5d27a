/*
 * Wraps GreenTransportViewModel_HiltModules.KeyModule.provide as a Dagger Factory of String; get
 * delegates to the static provide, and create returns a single shared instance.
 */
package com.melvitix.fusing.module.guide.traffic.greenTransport.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GreenTransportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GreenTransportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The key passes through checkNotNullFromProvides, which throws when the module method yields
    // null.
    return Preconditions.checkNotNullFromProvides(GreenTransportViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created once, on first use of the nested holder.
     */
    private static final GreenTransportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GreenTransportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
