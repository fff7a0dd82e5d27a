/*
 * Exposes the module's provideCloudSdkInfo method as a Factory. Both the constructor and create
 * give a factory bound to one module, and get() asks that module on every call.
 */
package com.estimote.mgmtsdk.feature.mesh.gateway.internal.dagger;

import com.estimote.internal_plugins_api.cloud.CloudSdkInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeshGatewayModule_ProvideCloudSdkInfoFactory implements Factory<CloudSdkInfo> {
  private final MeshGatewayModule module;

  public MeshGatewayModule_ProvideCloudSdkInfoFactory(MeshGatewayModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CloudSdkInfo get() {
    return Preconditions.checkNotNull(
        module.provideCloudSdkInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The factory is returned as the interface type, so callers depend only on
   * Factory<CloudSdkInfo>.
   */
  public static Factory<CloudSdkInfo> create(MeshGatewayModule module) {
    return new MeshGatewayModule_ProvideCloudSdkInfoFactory(module);
  }
}
