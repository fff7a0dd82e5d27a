/*
 * Supplies the ManagementCloud by asking its ManagementCloudRestApi provider for a rest API and
 * passing it to the module's provideCloudManager$cloud_plugin_release method. The rest API is
 * resolved on every get() before the module method runs, so a failure while building it propagates
 * before the module is called.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

import com.estimote.cloud_plugin.management.internal.rest.ManagementCloudRestApi;
import com.estimote.internal_plugins_api.cloud.management.ManagementCloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagementCloudModule_ProvideCloudManager$cloud_plugin_releaseFactory implements Factory<ManagementCloud> {
  private final ManagementCloudModule module;

  private final Provider<ManagementCloudRestApi> restApiManagementProvider;

  public ManagementCloudModule_ProvideCloudManager$cloud_plugin_releaseFactory(
      ManagementCloudModule module,
      Provider<ManagementCloudRestApi> restApiManagementProvider) {
    assert module != null;
    this.module = module;
    assert restApiManagementProvider != null;
    this.restApiManagementProvider = restApiManagementProvider;
  }

  @Override
  public ManagementCloud get() {
    // Null from the module becomes a NullPointerException with this message. Because the component
    // wraps this factory in DoubleCheck, a failed call leaves nothing cached and the next request
    // tries again.
    return Preconditions.checkNotNull(
        module.provideCloudManager$cloud_plugin_release(restApiManagementProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ManagementCloud> create(
      ManagementCloudModule module,
      Provider<ManagementCloudRestApi> restApiManagementProvider) {
    return new ManagementCloudModule_ProvideCloudManager$cloud_plugin_releaseFactory(module, restApiManagementProvider);
  }
}
