/*
 * Supplies a SharedPreferencesProvider by reading a Context from its provider and passing it to
 * the module's provideSharedPreferencesProvider$cloud_plugin_release method. In the management
 * component the Context comes from the module's application context factory, so that factory must
 * succeed first.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

import android.content.Context;

import com.estimote.cloud_plugin.common.SharedPreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagementCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory implements Factory<SharedPreferencesProvider> {
  private final ManagementCloudModule module;

  private final Provider<Context> contextProvider;

  public ManagementCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory(
      ManagementCloudModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesProvider get() {
    // The Context is fetched on every call before the module runs. In the management component a
    // null Context is already rejected by its own factory, and a null result from the module here
    // throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSharedPreferencesProvider$cloud_plugin_release(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferencesProvider> create(
      ManagementCloudModule module,
      Provider<Context> contextProvider) {
    return new ManagementCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory(module, contextProvider);
  }
}
