/*
 * Adapts the module's provideCloudCredentials method to Dagger's Factory interface. Each get()
 * call asks the module again and hands back its credentials, and a null result is rejected.
 */
package com.estimote.mgmtsdk.feature.mesh.gateway.internal.dagger;

import com.estimote.internal_plugins_api.cloud.CloudCredentials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeshGatewayModule_ProvideCloudCredentialsFactory
    implements Factory<CloudCredentials> {
  private final MeshGatewayModule module;

  public MeshGatewayModule_ProvideCloudCredentialsFactory(MeshGatewayModule module) {
    // This check runs only when JVM assertions are enabled; otherwise a null module shows up later
    // as a NullPointerException in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public CloudCredentials get() {
    return Preconditions.checkNotNull(
        module.provideCloudCredentials(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudCredentials> create(MeshGatewayModule module) {
    return new MeshGatewayModule_ProvideCloudCredentialsFactory(module);
  }
}
