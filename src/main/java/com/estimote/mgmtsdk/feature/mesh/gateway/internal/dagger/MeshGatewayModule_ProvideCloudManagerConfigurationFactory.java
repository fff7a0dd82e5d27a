/*
 * Wraps the module's provideCloudManagerConfiguration method as a Factory. Nothing is cached here,
 * so each get() call goes to the module and returns whatever it builds.
 */
package com.estimote.mgmtsdk.feature.mesh.gateway.internal.dagger;

import com.estimote.cloud_plugin.CloudManagerConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeshGatewayModule_ProvideCloudManagerConfigurationFactory
    implements Factory<CloudManagerConfiguration> {
  private final MeshGatewayModule module;

  public MeshGatewayModule_ProvideCloudManagerConfigurationFactory(MeshGatewayModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CloudManagerConfiguration get() {
    // A null from the module becomes a NullPointerException carrying this message, rather than a
    // null passed on to the object being injected.
    return Preconditions.checkNotNull(
        module.provideCloudManagerConfiguration(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudManagerConfiguration> create(MeshGatewayModule module) {
    return new MeshGatewayModule_ProvideCloudManagerConfigurationFactory(module);
  }
}
