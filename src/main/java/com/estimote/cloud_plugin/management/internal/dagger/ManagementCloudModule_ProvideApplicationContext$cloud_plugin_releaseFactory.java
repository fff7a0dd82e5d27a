/*
 * Supplies the application Context by delegating to the module's
 * provideApplicationContext$cloud_plugin_release method, with no inputs of its own.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagementCloudModule_ProvideApplicationContext$cloud_plugin_releaseFactory implements Factory<Context> {
  private final ManagementCloudModule module;

  public ManagementCloudModule_ProvideApplicationContext$cloud_plugin_releaseFactory(ManagementCloudModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // A null result from the module becomes a NullPointerException with this message, so a missing
    // Context fails here rather than in the SharedPreferencesProvider that depends on it.
    return Preconditions.checkNotNull(
        module.provideApplicationContext$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ManagementCloudModule module) {
    return new ManagementCloudModule_ProvideApplicationContext$cloud_plugin_releaseFactory(module);
  }
}
