/*
 * Exposes KeyModule.provide() as a Dagger Factory of String, returning MemberUpdateViewModel's key
 * name and throwing if that method ever returns null. create() always returns the single shared
 * factory.
 */
package com.melvitix.fusing.module.other.member.info.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemberUpdateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MemberUpdateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MemberUpdateViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class builds INSTANCE only when create() first touches it.
   */
  private static final class InstanceHolder {
    private static final MemberUpdateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MemberUpdateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
