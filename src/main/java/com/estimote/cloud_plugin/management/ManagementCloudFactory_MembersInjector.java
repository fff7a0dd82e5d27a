/*
 * Fills the managementCloud field of an already constructed ManagementCloudFactory from an
 * injected ManagementCloud provider, for objects handed to a component's inject method.
 */
package com.estimote.cloud_plugin.management;

import com.estimote.internal_plugins_api.cloud.management.ManagementCloud;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManagementCloudFactory_MembersInjector implements MembersInjector<ManagementCloudFactory> {
  private final Provider<ManagementCloud> managementCloudProvider;

  public ManagementCloudFactory_MembersInjector(Provider<ManagementCloud> managementCloudProvider) {
    assert managementCloudProvider != null;
    this.managementCloudProvider = managementCloudProvider;
  }

  public static MembersInjector<ManagementCloudFactory> create(Provider<ManagementCloud> managementCloudProvider) {
    return new ManagementCloudFactory_MembersInjector(managementCloudProvider);
  }

  @Override
  public void injectMembers(ManagementCloudFactory instance) {
    // A null target is rejected up front with a NullPointerException, before the provider is
    // queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field assignment needs managementCloud to be reachable from this package; each
    // injection calls get() exactly once.
    instance.managementCloud = managementCloudProvider.get();
  }
}
