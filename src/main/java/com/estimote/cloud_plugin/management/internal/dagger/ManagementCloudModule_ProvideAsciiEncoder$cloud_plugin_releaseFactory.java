/*
 * Supplies a CharsetEncoder by delegating to the module's provideAsciiEncoder$cloud_plugin_release
 * method; the module is its only dependency.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

public final class ManagementCloudModule_ProvideAsciiEncoder$cloud_plugin_releaseFactory implements Factory<CharsetEncoder> {
  private final ManagementCloudModule module;

  public ManagementCloudModule_ProvideAsciiEncoder$cloud_plugin_releaseFactory(ManagementCloudModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CharsetEncoder get() {
    // This class caches nothing and rejects a null encoder with a NullPointerException. In the
    // management component it is wrapped in DoubleCheck, so the user agent provider receives one
    // shared encoder.
    return Preconditions.checkNotNull(
        module.provideAsciiEncoder$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CharsetEncoder> create(ManagementCloudModule module) {
    return new ManagementCloudModule_ProvideAsciiEncoder$cloud_plugin_releaseFactory(module);
  }
}
