/*
 * Supplies a CloudUserAgentProvider by obtaining a CharsetEncoder from its provider and passing it
 * to the module's provideUserAgentProvider$cloud_plugin_release method. In the management
 * component both the encoder and this result are DoubleCheck-cached, so every
 * UserAgentHeaderInterceptor built there shares one user agent provider.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

import com.estimote.cloud_plugin.common.CloudUserAgentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

import javax.inject.Provider;

public final class ManagementCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory implements Factory<CloudUserAgentProvider> {
  private final ManagementCloudModule module;

  private final Provider<CharsetEncoder> asciiEncoderProvider;

  public ManagementCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(
      ManagementCloudModule module,
      Provider<CharsetEncoder> asciiEncoderProvider) {
    assert module != null;
    this.module = module;
    assert asciiEncoderProvider != null;
    this.asciiEncoderProvider = asciiEncoderProvider;
  }

  @Override
  public CloudUserAgentProvider get() {
    // The encoder is fetched first, then the module is called. A null return becomes a
    // NullPointerException with this message instead of being passed on to the interceptor.
    return Preconditions.checkNotNull(
        module.provideUserAgentProvider$cloud_plugin_release(asciiEncoderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudUserAgentProvider> create(
      ManagementCloudModule module,
      Provider<CharsetEncoder> asciiEncoderProvider) {
    return new ManagementCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(module, asciiEncoderProvider);
  }
}
