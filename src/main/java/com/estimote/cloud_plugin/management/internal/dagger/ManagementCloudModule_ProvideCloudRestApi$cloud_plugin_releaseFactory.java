/*
 * Supplies a ManagementCloudRestApi by taking a CloudApiFactory from its provider and handing it
 * to the module's provideCloudRestApi$cloud_plugin_release method. The factory is fetched anew on
 * each get(); in the management component that provider is unscoped, so every call here builds a
 * fresh CloudApiFactory.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

import com.estimote.cloud_plugin.common.CloudApiFactory;
import com.estimote.cloud_plugin.management.internal.rest.ManagementCloudRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagementCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory implements Factory<ManagementCloudRestApi> {
  private final ManagementCloudModule module;

  private final Provider<CloudApiFactory> cloudApiFactoryProvider;

  public ManagementCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory(
      ManagementCloudModule module,
      Provider<CloudApiFactory> cloudApiFactoryProvider) {
    assert module != null;
    this.module = module;
    assert cloudApiFactoryProvider != null;
    this.cloudApiFactoryProvider = cloudApiFactoryProvider;
  }

  @Override
  public ManagementCloudRestApi get() {
    // The null check covers only the module's return value; a failure while building the
    // CloudApiFactory surfaces before the module method is reached.
    return Preconditions.checkNotNull(
        module.provideCloudRestApi$cloud_plugin_release(cloudApiFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ManagementCloudRestApi> create(
      ManagementCloudModule module,
      Provider<CloudApiFactory> cloudApiFactoryProvider) {
    return new ManagementCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory(module, cloudApiFactoryProvider);
  }
}
