/*
 * Supplies CloudCredentials by calling the module's provideCloudCredentials$cloud_plugin_release
 * method on each get(), with no other dependencies.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

import com.estimote.internal_plugins_api.cloud.CloudCredentials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagementCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory implements Factory<CloudCredentials> {
  private final ManagementCloudModule module;

  public ManagementCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory(ManagementCloudModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CloudCredentials get() {
    // Null is rejected here with a NullPointerException, so AuthorizationHeaderInterceptor never
    // receives null credentials through this path. Any caching comes from the DoubleCheck wrapper
    // in the component, not from this class.
    return Preconditions.checkNotNull(
        module.provideCloudCredentials$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudCredentials> create(ManagementCloudModule module) {
    return new ManagementCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory(module);
  }
}
