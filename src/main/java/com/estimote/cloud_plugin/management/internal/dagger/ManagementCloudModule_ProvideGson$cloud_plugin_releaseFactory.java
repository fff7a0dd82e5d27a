/*
 * Supplies the Gson instance by passing a GsonFactory from its provider to the module's
 * provideGson$cloud_plugin_release method. In the management component the GsonFactory comes from
 * GsonFactory_Factory.create() and this result is wrapped in DoubleCheck, so the CloudApiFactory
 * built there always gets the same Gson.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

import com.estimote.cloud_plugin.common.GsonFactory;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagementCloudModule_ProvideGson$cloud_plugin_releaseFactory implements Factory<Gson> {
  private final ManagementCloudModule module;

  private final Provider<GsonFactory> gsonFactoryProvider;

  public ManagementCloudModule_ProvideGson$cloud_plugin_releaseFactory(
      ManagementCloudModule module,
      Provider<GsonFactory> gsonFactoryProvider) {
    assert module != null;
    this.module = module;
    assert gsonFactoryProvider != null;
    this.gsonFactoryProvider = gsonFactoryProvider;
  }

  @Override
  public Gson get() {
    // Each get() fetches a GsonFactory before calling the module, and a null Gson is rejected with
    // a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideGson$cloud_plugin_release(gsonFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(
      ManagementCloudModule module,
      Provider<GsonFactory> gsonFactoryProvider) {
    return new ManagementCloudModule_ProvideGson$cloud_plugin_releaseFactory(module, gsonFactoryProvider);
  }
}
