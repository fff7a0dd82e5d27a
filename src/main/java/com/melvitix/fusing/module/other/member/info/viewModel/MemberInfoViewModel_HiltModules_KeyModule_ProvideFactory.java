/*
 * Presents KeyModule.provide() as a Dagger Factory of String, returning MemberInfoViewModel's key
 * name and throwing if the module method returns null. create() always gives back one shared
 * instance.
 */
package com.melvitix.fusing.module.other.member.info.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemberInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MemberInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MemberInfoViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created lazily, when create() first loads this holder.
   */
  private static final class InstanceHolder {
    private static final MemberInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MemberInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
